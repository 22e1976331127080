/*
 * Static helpers: a click throttle whose only shared state is sLastClickTime, a circular crop, the
 * app folder path, version and device strings, and JSON accessors that return defaults instead of
 * throwing.
 */
package com.software.malataedu.homeworkdog.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * 公共方法：防重复点击、圆形图片、路径、设备信息、JSON 读写
 */
public class Common {

	private static final long FAST_CLICK_TIME = 500;
	// 同一次点击中的多次询问相隔不到此时间，不算快速点击
	private static final long SAME_CLICK_TIME = 50;
	/**
	 * Starting at -500 makes the first call at any uptime count as a normal click.
	 */
	private static long sLastClickTime = -FAST_CLICK_TIME;

	public static boolean isFastClick() {
		long time = SystemClock.uptimeMillis();
		long delta = time - sLastClickTime;
		// Only accepted clicks move the window: clicks at 0, 30 and 200 ms give false, false
		// (within 50 ms, so the same click) and true, and a click at 600 ms gives false again.
		if (delta >= FAST_CLICK_TIME) {
			sLastClickTime = time;
			return false;
		}
		return delta > SAME_CLICK_TIME;
	}

	/**
	 * 裁成圆形，四角透明
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		// Takes the centered square: a 400x300 input gives size 300, left 50, top 0.
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps bitmap pixels only where the circle was drawn, leaving the rest of the
		// ARGB_8888 output transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * 应用目录，以 '/' 结尾
	 */
	public static String getRootPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			// getExternalFilesDir returns null when shared storage is unavailable, so internal
			// storage is used.
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	public static String getVersionName(Activity activity, String prefix) {
		if (activity == null) {
			return prefix;
		}
		try {
			return prefix + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return prefix;
		}
	}

	public static String getAndroidBrand() {
		return Build.BRAND;
	}

	public static String getAndroidModel() {
		return Build.MODEL;
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getAndroidRelease() {
		return Build.VERSION.RELEASE;
	}

	public static void putStringToJSONObject(JSONObject json, String key, String value) {
		try {
			// put throws JSONException for a null key, which is caught and printed; a null value
			// removes the key.
			json.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getStringFromJSONObject(JSONObject json, String key, String defValue) {
		return json == null ? defValue : json.optString(key, defValue);
	}

	public static int getIntFromJSONObject(JSONObject json, String key, int defValue) {
		return json == null ? defValue : json.optInt(key, defValue);
	}

	public static long getLongFromJSONObject(JSONObject json, String key, long defValue) {
		return json == null ? defValue : json.optLong(key, defValue);
	}

	public static JSONArray getJsonArrayFromJSONObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static Object getObjectFromJSONArray(JSONArray array, int index) {
		return array == null ? null : array.opt(index);
	}

	public static Object getObjectFromJSONObject(JSONObject json, String key) {
		return json == null ? null : json.opt(key);
	}
}
