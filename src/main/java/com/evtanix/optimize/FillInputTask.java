/*
 * Puts the given text into one edit field, moves focus to a second field, and passes that field to
 * the host's index lookup. It then ticks the save-account checkbox.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

public class FillInputTask implements Runnable {
	final WeituoHostHuaxin host;
	final EditText textView;
	final String text;
	final EditText inputView;

	public FillInputTask(WeituoHostHuaxin host, EditText textView, String text,
			EditText inputView) {
		this.host = host;
		this.textView = textView;
		this.text = text;
		this.inputView = inputView;
	}

	public void run() {
		this.textView.setText(text);
		inputView.requestFocus();
		// Any value this lookup returns is ignored here.
		WeituoHostHuaxin.findIndexOfView(host, inputView);
		WeituoHostHuaxin.getSaveAccountCheckBox(host).setChecked(true);
	}
}
