/*
 * Fills textEdit with the given text, moves focus to focusEdit, records that field as the host's
 * focused edit text, and ticks the host's checkbox; FocusEditRunnable does the same focus steps
 * but unticks it.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoHost;

public class FillAccountRunnable implements Runnable {

	final WeituoHost host;

	final EditText textEdit;

	final String text;

	final EditText focusEdit;

	public FillAccountRunnable(WeituoHost host, EditText textEdit, String text, EditText focusEdit) {
		this.host = host;
		this.textEdit = textEdit;
		this.text = text;
		this.focusEdit = focusEdit;
	}

	public void run() {
		textEdit.setText(text);
		focusEdit.requestFocus();
		WeituoHost.setFocusEditText(host, focusEdit);
		WeituoHost.getCheckBox(host).setChecked(true);
	}
}
