/*
 * Plain holder that ties a CellItem to its index and to the View showing it.
 */
package com.evtanix.optimize;

import android.view.View;

public class ItemHolder7 {
	public CellItem data;
	public int index;
	public View view;
}
