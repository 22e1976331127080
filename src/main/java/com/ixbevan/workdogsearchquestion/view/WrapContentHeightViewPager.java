/*
 * A ViewPager measured as tall as its tallest child page, but never shorter than the minimum set
 * by setHeight.
 */
package com.ixbevan.workdogsearchquestion.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 高度随最高一页内容变化的 ViewPager（放在 ScrollView 中使用）
 */
public class WrapContentHeightViewPager extends ViewPager {

	private int mMinHeight = 0;

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 最小高度为屏幕高度，内容少时也能铺满
	 */
	public void setHeight(Activity activity) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Screen height in pixels; until this is called the minimum is 0.
		mMinHeight = outMetrics.heightPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = mMinHeight;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is measured with no height limit to get its natural height; only the
			// pages ViewPager currently holds as children count.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
