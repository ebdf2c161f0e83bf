/*
 * Callback that receives one result string when an operation finishes.
 */
package com.evtanix.optimize;

public interface OnResultCallback {
	public void onResult(String result);
}
