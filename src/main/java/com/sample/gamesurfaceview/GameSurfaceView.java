/*
 * Runs a render thread for the life of the surface: surfaceCreated starts it, surfaceDestroyed
 * stops and joins it, and each frame clears to black and draws a ball at the last touched point.
 */
package com.sample.gamesurfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView 游戏画面：surfaceCreated 到 surfaceDestroyed 之间由一个线程逐帧绘制，小球跟随手指
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private static final int BALL_RADIUS = 20;
	private static final int FRAME_TIME = 50;

	private SurfaceHolder mHolder;
	private Thread mThread;
	private volatile boolean mRunning;
	private volatile float mBallX = 100;
	private volatile float mBallY = 100;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GameSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
		mPaint.setColor(Color.RED);
		setFocusable(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		mRunning = true;
		mThread = new Thread(this, "GameSurfaceView");
		mThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mRunning = false;
		try {
			// Joining keeps the thread from drawing after the surface is gone; an interrupt ends
			// the wait early and restores the interrupt status.
			mThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (mRunning) {
			Canvas canvas = mHolder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.BLACK);
				canvas.drawCircle(mBallX, mBallY, BALL_RADIUS, mPaint);
				mHolder.unlockCanvasAndPost(canvas);
			}
			try {
				// A 50 ms pause caps the loop at about 20 frames per second.
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Volatile so the render thread sees updates; x and y are written separately, so a frame
		// may pair a new x with an old y.
		mBallX = event.getX();
		mBallY = event.getY();
		return true;
	}
}
