/*
 * Helpers for Robolectric tests that read a WebView's last loaded HTML and poll a condition while
 * running main-looper tasks.
 */
package com.ixbevan.workdogsearchquestion;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.concurrent.Callable;

/** 测试辅助：读取 WebView 的 HTML，等待异步结果 */
public class TestUtil {

	public static String html(View root, int id) {
		// Throws NullPointerException if the WebView has loaded nothing yet.
		return shadowOf((WebView) root.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/** 主线程 looper 不能阻塞：反复 idle 直到条件成立，最多 10 秒 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The short sleep lets background threads move on. After 10 s the test fails.
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
