/*
 * A View that draws one page-wide bar under the current ViewPager page and slides it with scroll
 * offsets; it becomes the pager's page-change listener and forwards each callback to the listener
 * set through its own setOnPageChangeListener.
 */
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下划线指示器：在当前页下方画一条线，并转发 ViewPager 的翻页事件
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mPositionOffset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.parseColor("#1EC497"));
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// This replaces any listener already set on the pager, so other code must register through
		// this indicator instead.
		mViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setCurrentItem(int item) {
		// Requires setViewPager first.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mViewPager == null ? 0 : mViewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float pageWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
		// E.g. 300 px wide, no padding, 3 pages: each slot is 100 px, and page 1 at offset 0.5
		// puts the bar from 150 to 250.
		float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPositionOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		// The offset is reset so the bar rests exactly on the selected slot.
		mPositionOffset = 0;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
