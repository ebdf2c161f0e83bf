/*
 * Callback that receives the new integer value after a change.
 */
package com.evtanix.optimize;

public interface OnValueChangedListener
{
	void onValueChanged(int newValue);
}
