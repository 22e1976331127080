/*
 * Robolectric tests of the doodle screen and its palette view. Each test writes a plain white
 * 200×150 PNG, draws on it with synthetic horizontal drags and reads pixels back. The first test
 * goes through PreviewBitmapForTuYaActivity and the saved crop file. The second drives
 * PaletteViewNew directly to check pen colour, size, tool and the flag that turns touch off.
 */
package com.ixbevan.workdogsearchquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixbevan.workdogsearchquestion.view.PaletteViewNew;
import com.software.malataedu.homeworkdog.common.CropUnit;
import com.software.malataedu.homeworkdog.config.Common;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DoodleTest {

	/**
	 * Writes an opaque white 200×150 PNG to path and returns path, so the call can be passed
	 * straight to a constructor.
	 */
	private static String whitePicture(String path) throws Exception {
		Bitmap white = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		try (FileOutputStream out = new FileOutputStream(path)) {
			white.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return path;
	}

	/** 水平拖动一笔，返回是否被接收 */
	private static boolean drag(View view, float y) {
		long t = SystemClock.uptimeMillis();
		boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// Makes eight moves at x = 40, 60 … 180 on one row, all stamped with the same time t. Only
		// the DOWN result is returned.
		for (int x = 40; x <= 180; x += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 180, y, 0));
		return taken;
	}

	/**
	 * Accepts any pixel with every channel below 100, so a dark pixel need not be exactly black
	 * and white never counts.
	 */
	private static boolean dark(int pixel) {
		return Color.red(pixel) < 100 && Color.green(pixel) < 100 && Color.blue(pixel) < 100;
	}

	@Test
	public void drawingOnThePictureIsSavedAndReturned() throws Exception {
		Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
		// The engine is set up first. The camera intent is only used to learn its EXTRA_OUTPUT
		// path, which is filled with the white picture the doodle screen is expected to open.
		EngineFile.initEngine(launcher, Common.getRootPath(launcher));
		Intent camera = CropUnit.getPhotoByCamera(launcher);
		whitePicture(((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());

		Intent intent = CropUnit.tuYaImage(launcher, CropUnit.CROP_TYPE_SUBJECT);
		PreviewBitmapForTuYaActivity activity = Robolectric.buildActivity(PreviewBitmapForTuYaActivity.class, intent)
				.setup().get();
		// The drawable palette is the first child of fl_palette, and it must accept a drag along y
		// = 75 made with the default pen.
		View palette = ((android.view.ViewGroup) activity.findViewById(R.id.fl_palette)).getChildAt(0);
		assertTrue(drag(palette, 75));
		activity.findViewById(R.id.btn_tuya_done).performClick();

		// Done is expected to return RESULT_OK, finish, and write the drawing to getCropImgPath at
		// the picture's 200-pixel width. The stroke row is dark at x = 100 and 170, while
		// untouched row 30 is not.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Bitmap saved = BitmapFactory.decodeFile(CropUnit.getCropImgPath());
		assertEquals(200, saved.getWidth());
		assertTrue(dark(saved.getPixel(100, 75)));
		assertTrue(dark(saved.getPixel(170, 75)));
		assertFalse(dark(saved.getPixel(100, 30)));
	}

	@Test
	public void penColourSizeTypeAndFlagRuleTheNextStroke() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		File file = File.createTempFile("white", ".png");
		// Built straight on the temp white picture and laid out at exactly 200×150, the picture's
		// own size, so touch and bitmap coordinates line up.
		PaletteViewNew palette = new PaletteViewNew(activity, null, whitePicture(file.getPath()));
		palette.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
		palette.layout(0, 0, 200, 150);

		palette.setCurrentColor(Color.RED);
		palette.setCurrentSize(10);
		drag(palette, 30);
		Bitmap bitmap = palette.getBitmap();
		// With size 10 along y = 30, rows 30 and 33 fall inside the red stroke and row 37 falls
		// outside it.
		assertEquals(Color.RED, bitmap.getPixel(100, 30));
		assertEquals(Color.RED, bitmap.getPixel(100, 33));
		assertEquals(Color.WHITE, bitmap.getPixel(100, 37));

		palette.setFlag(2);
		// Flag 2 makes the view refuse the DOWN event, so nothing is drawn at y = 70. Flag 1 turns
		// drawing back on for the next stroke.
		assertFalse(drag(palette, 70));
		assertEquals(Color.WHITE, bitmap.getPixel(100, 70));
		palette.setFlag(1);

		// 模糊笔：笔迹边缘之外也有颜色渐变
		palette.setCurrentPaintTool(1);
		drag(palette, 110);
		// The red pen left row 37 white, seven rows off its line, but at the same offset, y = 117,
		// the blur tool leaves colour.
		assertTrue(bitmap.getPixel(100, 117) != Color.WHITE);

		// After recycling, the view hands back no bitmap at all.
		palette.recycleBitmap();
		assertNull(palette.getBitmap());
	}
}
