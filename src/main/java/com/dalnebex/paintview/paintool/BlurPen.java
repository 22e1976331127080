/*
 * A pen that draws like its parent pen but sets a normal-style blur mask of radius 8 on its paint;
 * the short constructor picks stroke style and a true Bezier flag.
 */
package com.dalnebex.paintview.paintool;

import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

public class BlurPen extends PenAbstract {
	
	private MaskFilter mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
	
	public BlurPen(int penSize, int penColor) {
		this(penSize, penColor, Paint.Style.STROKE, true);
	}

	public BlurPen(int size, int penColor, Paint.Style style, boolean bezierFlag) {
		super(size, penColor, style, bezierFlag);
		// The field initializer has already run here, so mBlur is set before it is applied to the
		// inherited paint.
		mPenPaint.setMaskFilter(mBlur);
	}

}
