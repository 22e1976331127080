/*
 * A pen that adds nothing to its parent pen; the two-argument constructor just defaults to stroke
 * style with the Bezier flag set to true.
 */
package com.dalnebex.paintview.paintool;

import android.graphics.Paint;

import com.dalnebex.paintview.interfaces.ToolInterface;

public class PlainPen extends PenAbstract implements ToolInterface {
	
	public PlainPen(int penSize, int penColor) {
		this(penSize, penColor, Paint.Style.STROKE, true);
	}

	public PlainPen(int penSize, int penColor, Paint.Style style, boolean bezierFlag) {
		super(penSize, penColor, style, bezierFlag);
	}
	
}
