/*
 * Plain holder pairing a kind code with a row view and its CellItem data.
 */
package com.evtanix.optimize;

import android.view.View;

public class ListItemHolder {
	public int kind;
	public View view;
	public CellItem data;
}
