/*
 * Runnable that hides the soft keyboard for the given view's window, using the input method
 * service from the CNJJjjsh context; flag 2 is HIDE_NOT_ALWAYS, which leaves a keyboard shown with
 * SHOW_FORCED open.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.cnjj.CNJJjjsh;

public class HideJjshKeyboardTask implements Runnable {
	final CNJJjjsh activity;
	
	final View view;
	
	public HideJjshKeyboardTask(final CNJJjjsh activity, final View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void run() {
		((InputMethodManager)this.activity.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
	}
}
