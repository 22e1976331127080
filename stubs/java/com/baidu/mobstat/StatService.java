/*
 * 桩代码：代替百度移动统计 SDK（com.baidu.mobstat）。统计服务无法接入，这里只让页面统计的调用能运行，不上报任何数据。
 */
package com.baidu.mobstat;

import android.support.v4.app.Fragment;

public class StatService {

	/**
	 * Does nothing here; the Baidu SDK records the page visit.
	 */
	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}
