/*
 * Builds a new GameSurfaceView in each onCreate and makes it the activity's whole content view.
 */
package com.sample.gamesurfaceview;

import android.app.Activity;
import android.os.Bundle;

public class GameSurfaceViewActivity extends Activity {
		/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				GameSurfaceView gameSurfaceView = new GameSurfaceView(this);
				setContentView(gameSurfaceView);
		}
}
