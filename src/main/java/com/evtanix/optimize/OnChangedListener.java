/*
 * Callback that receives a ThemedCheckable and its new checked state.
 */
package com.evtanix.optimize;

public interface OnChangedListener
{
	void onChanged(ThemedCheckable view, boolean checked);
}
