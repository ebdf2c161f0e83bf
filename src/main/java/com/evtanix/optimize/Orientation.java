package com.evtanix.optimize;

/**
 * 轴刻度方向.
 * 
 */
public enum Orientation
{
	/**
	 * 水平方向.
	 */
	HORIZONTAL,
	/**
	 * 垂直方向.
	 */
	VERTICAL
}
