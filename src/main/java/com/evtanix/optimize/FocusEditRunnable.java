/*
 * Focuses the given edit text, records it on the host as the focused field, and unchecks the
 * host's checkbox, the counterpart of FillAccountRunnable.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoHost;

public class FocusEditRunnable implements Runnable {

	final WeituoHost host;

	final EditText text;

	public FocusEditRunnable(WeituoHost host, EditText text) {
		this.host = host;
		this.text = text;
	}

	public void run() {
		text.requestFocus();
		WeituoHost.setFocusEditText(host, text);
		WeituoHost.getCheckBox(host).setChecked(false);
	}
}
