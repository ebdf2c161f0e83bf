/*
 * An immutable point: both coordinates are set once in the constructor and are only read
 * afterwards.
 */
package com.evtanix.optimize;

/**
 * 图中一个可点击标志(如除权标志)的位置，相对绘图区左上角；绘制时记下，点击时比对。
 */
public class TouchArea {

	private final float x;
	private final float y;

	public TouchArea(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
