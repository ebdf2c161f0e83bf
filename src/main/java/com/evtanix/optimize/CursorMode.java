package com.evtanix.optimize;

/**
 * 光标模式
 * 
 * 
 */
public enum CursorMode {
	
	/**
	 * 横竖光标
	 */
	Cursor,
	/**
	 * 竖线
	 */
	Line
}
