/*
 * Asked by MyCropImageView before dispatch; returning true consumes the event.
 */
package com.edmodo.cropper.util;

import android.view.MotionEvent;

/**
 * 裁剪控件的触摸回调：按下、移动、抬起都会通知
 */
public interface OnCropTouchListener {

	boolean onTouchEvent(MotionEvent event);
}
