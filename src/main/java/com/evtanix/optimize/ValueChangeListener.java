/*
 * Callback pair for an int value: one method for when the value changes, one for when it is set.
 */
package com.evtanix.optimize;

public interface ValueChangeListener {
	public void onValueChanged(int value);
	public void onValueSet(int value);
}
