/*
 * Writes debug-level messages to Logcat under one fixed tag.
 */
package com.software.malataedu.homeworkdog.config;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	private static final String TAG = "homeworkdog";

	public static void printLog(String msg) {
		Log.d(TAG, msg);
	}
}
