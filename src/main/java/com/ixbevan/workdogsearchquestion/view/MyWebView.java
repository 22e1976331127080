/*
 * A WebView that only passes the layout-inflation constructor through and adds no behavior.
 */
package com.ixbevan.workdogsearchquestion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示题目、答案 HTML 的 WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
