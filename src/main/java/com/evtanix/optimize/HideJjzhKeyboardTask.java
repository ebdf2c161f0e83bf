/*
 * Runnable that hides the soft keyboard for the given view's window, using the input method
 * service from the CNJJjjzh context; flag 2 is HIDE_NOT_ALWAYS, which leaves a forced keyboard
 * open.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class HideJjzhKeyboardTask implements Runnable {
	final CNJJjjzh owner;
	
	final View view;
	
	public HideJjzhKeyboardTask(final CNJJjjzh owner, final View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void run() {
		((InputMethodManager)this.owner.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
	}
}
