package com.evtanix.optimize;

import android.view.View;

/** One input of the voting page with its keyboard helper and its position. */
public class HKtpsbInputHelperHolder {
	public View view;
	public CellItem inputHelper;
	public int position;
}
