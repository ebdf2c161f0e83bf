package com.evtanix.optimize;

/**
 * 轴刻度位置.
 * 
 */
public enum AxisSide
{
	/**
	 * 左侧刻度.
	 */
	LEFT,
	/**
	 * 右侧刻度.
	 */
	RIGHT
}
