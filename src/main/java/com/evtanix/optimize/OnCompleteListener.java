/*
 * One no-argument callback, onComplete, for reporting finished work.
 */
package com.evtanix.optimize;

public interface OnCompleteListener {
	public void onComplete();
}
