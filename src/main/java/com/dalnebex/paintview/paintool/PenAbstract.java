/*
 * Builds one finger stroke as a Path drawn with the constructor's Paint: touchDown restarts the
 * path, touchMove extends it, touchUp adds the lift point, and draw paints the stroke so far.
 */
package com.dalnebex.paintview.paintool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dalnebex.paintview.interfaces.ToolInterface;

/**
 * 画笔基类：记录手指轨迹，bezierFlag 为 true 时用二次贝塞尔曲线平滑
 */
public abstract class PenAbstract implements ToolInterface {

	protected Paint mPenPaint;
	private Path mPath = new Path();
	private FirstCurrentPosition mPosition = new FirstCurrentPosition();
	private boolean mBezierFlag;
	private boolean mHasDraw = false;

	public PenAbstract(int size, int penColor, Paint.Style style, boolean bezierFlag) {
		mBezierFlag = bezierFlag;
		mPenPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPenPaint.setColor(penColor);
		mPenPaint.setStrokeWidth(size);
		mPenPaint.setStyle(style);
		mPenPaint.setStrokeJoin(Paint.Join.ROUND);
		mPenPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawPath(mPath, mPenPaint);
		}
	}

	@Override
	public void touchDown(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mPosition.firstX = x;
		mPosition.firstY = y;
		mPosition.currentX = x;
		mPosition.currentY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		// Curves end at the midpoint between the previous and the new point, e.g. previous (0,0)
		// and new (10,20) give a curve ending at (5,10), so joins stay smooth.
		if (mBezierFlag) {
			// 以上一点为控制点，画到两点中间
			mPath.quadTo(mPosition.currentX, mPosition.currentY,
					(x + mPosition.currentX) / 2, (y + mPosition.currentY) / 2);
		} else {
			mPath.lineTo(x, y);
		}
		mPosition.currentX = x;
		mPosition.currentY = y;
		// Set only on a move, so a tap without movement reports hasDraw false.
		mHasDraw = true;
	}

	@Override
	public void touchUp(float x, float y) {
		mPath.lineTo(x, y);
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}
}
