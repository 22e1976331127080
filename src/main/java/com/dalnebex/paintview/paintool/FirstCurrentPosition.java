package com.dalnebex.paintview.paintool;

/**
 * the class save and manage first action position and current move position of xy coordinate.
 * it's the helper class .
 *
 */
public class FirstCurrentPosition {
	/**
	 * Public mutable fields that all start at zero until assigned.
	 */
	public float firstX = 0;
	public float firstY = 0;
	public float currentX = 0;
	public float currentY = 0;
}
