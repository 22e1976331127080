package com.dalnebex.paintview.interfaces;

/**
 * Paint View call back interface
 */
public interface PaintViewCallBack {
	/**
	 * If paint view has something to draw, this will be call
	 */
	void onHasDraw();
	
	/**
	 * Notifies the listener that a touch-down event reached the paint view.
	 */
	void onTouchDown();
}
