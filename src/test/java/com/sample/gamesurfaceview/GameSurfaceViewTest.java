/*
 * Robolectric test of GameSurfaceView's draw loop. A holder backed by a 320×320 bitmap records
 * each posted frame, and the test polls those frames for red pixels. It moves the ball with a
 * touch and checks that the loop thread is gone once the surface is destroyed.
 */
package com.sample.gamesurfaceview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class GameSurfaceViewTest {

	/** Robolectric 的 SurfaceHolder 不给画布：这里给一块位图，记下最后提交的一帧 */
	static class BitmapHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * One bitmap is shared by every frame, and each lock wraps a new Canvas around it.
		 */
		final Bitmap drawing = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		Bitmap posted;

		@Override
		public Canvas lockCanvas() {
			return new Canvas(drawing);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// Takes a snapshot copy under the lock, so ballAt reads a finished frame rather than
			// the one being drawn next.
			posted = drawing.copy(Bitmap.Config.ARGB_8888, false);
		}

		synchronized boolean ballAt(int x, int y) {
			return posted != null && posted.getPixel(x, y) == Color.RED;
		}
	}

	private static void waitForBall(BitmapHolder holder, int x, int y) throws Exception {
		// Polls up to 500 times, 10 ms apart, about 5 s in all.
		for (int i = 0; i < 500; i++) {
			if (holder.ballAt(x, y)) {
				return;
			}
			Thread.sleep(10);
		}
		fail("no ball at " + x + "," + y);
	}

	private static boolean loopAlive() {
		// Looks for a live thread named GameSurfaceView.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("GameSurfaceView".equals(thread.getName()) && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loopDrawsTheBallWhereTheFingerIsAndStopsWithTheSurface() throws Exception {
		GameSurfaceViewActivity activity = Robolectric.buildActivity(GameSurfaceViewActivity.class).setup().get();
		GameSurfaceView view = (GameSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The view has registered itself as its holder's callback.
		assertTrue(((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).getCallbacks().contains(view));

		BitmapHolder holder = new BitmapHolder();
		// Called directly with the bitmap holder to start the loop. The ball first appears at
		// 100,100.
		view.surfaceCreated(holder);
		waitForBall(holder, 100, 100);
		long t = SystemClock.uptimeMillis();
		// A DOWN at 220,260 moves the ball there and off its old spot.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 220, 260, 0));
		waitForBall(holder, 220, 260);
		assertFalse(holder.ballAt(100, 100));

		// Checked right after surfaceDestroyed returns, so the loop thread must already have
		// ended.
		view.surfaceDestroyed(holder);
		assertFalse(loopAlive());
	}
}
