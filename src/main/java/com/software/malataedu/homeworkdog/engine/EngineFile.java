/*
 * Keeps the app path and a fixed key in static fields set by initEngine, returns either one as
 * UTF-8 bytes, and converts bytes to and from Base64 text.
 */
package com.software.malataedu.homeworkdog.engine;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 引擎文件：保存应用目录与接口 Key，负责请求参数的编码和返回内容的解码
 */
public class EngineFile {

	public static final int ENGINE_TYPE_APPPATH = 1;
	public static final int ENGINE_TYPE_APIKEY = 2;

	private static final String API_KEY = "homeworkdog";

	private static String sAppPath = null;
	private static String sApiKey = null;

	/**
	 * 初始化引擎，rootPath 为应用目录（以 '/' 结尾）
	 */
	public static void initEngine(Activity activity, String rootPath) {
		sAppPath = rootPath;
		sApiKey = API_KEY;
	}

	/**
	 * 取引擎保存的内容，未初始化时为 null
	 */
	public static byte[] getEngineType(int type, Object param) {
		String value = null;
		if (ENGINE_TYPE_APPPATH == type) {
			value = sAppPath;
		} else if (ENGINE_TYPE_APIKEY == type) {
			value = sApiKey;
		}
		// Unknown types, or either type before initEngine, give null.
		return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
	}

	public static String encodeEngine(byte[] data) {
		// NO_WRAP keeps the output on one line with no line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decodeEngineByteStr(byte[] data) {
		try {
			return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// Input that is not valid Base64 yields an empty string instead of an exception.
			return "";
		}
	}
}
