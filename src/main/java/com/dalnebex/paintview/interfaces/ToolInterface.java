package com.dalnebex.paintview.interfaces;

import android.graphics.Canvas;

/**
 * various tool(suck as pen,bucket and so on), must implements this interface
 */
public interface ToolInterface {
	
	/**
	 * draw the special path
	 * 
	 * @param canvas the canvas will be draw on it
	 */
	void draw(Canvas canvas);
	/**
	 * if touch down will call this method
	 * 
	 * @param x the coordinate x
	 * @param y the coordinate y
	 */
	void touchDown(float x, float y);
	/**
	 * if touch move will call this method
	 * 
	 * @param x the coordinate x
	 * @param y the coordinate y
	 */
	void touchMove(float x, float y);
	/**
	 * if touch up will call this method
	 * 
	 * @param x the coordinate x
	 * @param y the coordinate y
	 */
	void touchUp(float x,float y);
	/**
	 *  if has something to draw,must call the method@onHasDraw in the CallBack
	 *  
	 *  @see com.dalnebex.paintview.interfaces.PaintViewCallBack#onHasDraw
	 *  @return true of false
	 */
	boolean hasDraw();
}
