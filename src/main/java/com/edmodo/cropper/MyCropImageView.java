/*
 * Adds two things to CropImageView: a listener that sees each touch before dispatch, and a record
 * of the last bitmap passed to setImageBitmap, which recycleBitmap frees.
 */
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.edmodo.cropper.util.OnCropTouchListener;

/**
 * 在 CropImageView 上增加触摸回调和图片回收
 */
public class MyCropImageView extends CropImageView {

	private OnCropTouchListener mOnCropTouchListener;
	private Bitmap mBitmap;

	public MyCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCropTouchListener(OnCropTouchListener listener) {
		mOnCropTouchListener = listener;
	}

	/* 裁剪框由子控件处理触摸，这里在分发前先通知监听者 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A listener returning true consumes the event, so the view and its children never receive
		// it.
		if (mOnCropTouchListener != null && mOnCropTouchListener.onTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	/* 记住当前显示的图片（旋转后也会经过这里），以便回收 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		super.setImageBitmap(bitmap);
	}

	public void recycleBitmap() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		// Cleared even when already recycled, so repeat calls do nothing.
		mBitmap = null;
	}
}
