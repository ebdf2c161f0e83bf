/*
 * Callback that LoadingDialog invokes when the back key is pressed.
 */
package com.evtanix.optimize;

public interface OnBackKeyListener
{
	/**
	 * 返回键
	 */
	void onBackKey();
}
