/*
 * Clears the title and content text views to empty strings when run; it calls TextView setters, so
 * it must run on the UI thread.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.AnimationLabel;

public class ClearTextRunnable implements Runnable {
	final AnimationLabel label;
	final TextView titleView;
	final TextView contentView;

	public ClearTextRunnable(final AnimationLabel label, final TextView titleView, final TextView contentView) {
		this.label = label;
		this.titleView = titleView;
		this.contentView = contentView;
	}

	public void run() {

		titleView.setText("");
		contentView.setText("");
	}
}
