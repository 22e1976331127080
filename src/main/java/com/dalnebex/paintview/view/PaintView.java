/*
 * A View that draws strokes onto a bitmap: each touch-down builds a new pen from the current
 * color, size and type, moves extend it while onDraw shows the bitmap with the live stroke over
 * it, and on lift the stroke is painted into the bitmap through mCanvas and dropped. Pen setters
 * only affect the next stroke.
 */
package com.dalnebex.paintview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.dalnebex.paintview.interfaces.ToolInterface;
import com.dalnebex.paintview.paintool.BlurPen;
import com.dalnebex.paintview.paintool.PlainPen;

/**
 * 涂鸦画板：在图片上用当前画笔作画，抬手后把笔迹画进图片
 */
public class PaintView extends View {

	public static final int PEN_TYPE_PLAIN = 0;
	public static final int PEN_TYPE_BLUR = 1;

	private Bitmap mBitmap;
	private Canvas mCanvas;
	private boolean mIsKongBai;
	private ToolInterface mCurrentTool;
	private int mPenColor = Color.BLACK;
	private int mPenSize = 3;
	private int mPenType = PEN_TYPE_PLAIN;
	private boolean mFlag = true;

	public PaintView(Context context, Bitmap bitmap, boolean isKongBai) {
		super(context);
		mIsKongBai = isKongBai;
		setBitmap(bitmap);
	}

	private void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		// new Canvas(bitmap) throws on an immutable bitmap, so a passed-in bitmap must be mutable;
		// a null bitmap leaves mCanvas null, which makes onTouchEvent decline all touches.
		mCanvas = bitmap == null ? null : new Canvas(bitmap);
	}

	/* 空白背景铺满整个画板 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mIsKongBai && mBitmap != null && w > 0 && h > 0) {
			// The copy gives a mutable ARGB_8888 bitmap for the new Canvas, and the old mBitmap is
			// recycled because it is replaced.
			Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, w, h, false).copy(Bitmap.Config.ARGB_8888, true);
			mBitmap.recycle();
			setBitmap(scaled);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without mIsKongBai the view takes the bitmap's pixel size and ignores the parent's
		// measure specs.
		if (mIsKongBai || mBitmap == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
		if (mCurrentTool != null) {
			mCurrentTool.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mFlag || mCanvas == null) {
			// Returning false declines the gesture, so its later events are not delivered here.
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mCurrentTool = createPen();
				mCurrentTool.touchDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				mCurrentTool.touchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				mCurrentTool.touchUp(x, y);
				// A tap without movement is not written into the bitmap.
				if (mCurrentTool.hasDraw()) {
					mCurrentTool.draw(mCanvas);
				}
				mCurrentTool = null;
				break;
		}
		invalidate();
		return true;
	}

	private ToolInterface createPen() {
		// Any type other than PEN_TYPE_BLUR yields a PlainPen.
		if (PEN_TYPE_BLUR == mPenType) {
			return new BlurPen(mPenSize, mPenColor);
		}
		return new PlainPen(mPenSize, mPenColor);
	}

	public void setPenColor(int color) {
		mPenColor = color;
	}

	public void setPenSize(int size) {
		mPenSize = size;
	}

	public void setPenType(int type) {
		mPenType = type;
	}

	public boolean isFlag() {
		return mFlag;
	}

	public void setFlag(boolean flag) {
		mFlag = flag;
	}

	/**
	 * 返回带笔迹的图片
	 */
	public Bitmap saveBitmap() {
		return mBitmap;
	}

	/**
	 * 清空画板，回收图片
	 */
	public void clearAll() {
		mCurrentTool = null;
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		setBitmap(null);
		invalidate();
	}
}
