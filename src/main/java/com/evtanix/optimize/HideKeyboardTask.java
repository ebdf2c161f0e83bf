/*
 * Runnable that, when run, hides the soft keyboard attached to the given view's window, getting
 * the InputMethodManager through the hbJJjjsh owner's context; the view supplies the window token.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;

public class HideKeyboardTask implements Runnable {
	
	final hbJJjjsh owner;
	
	final View view;

	public HideKeyboardTask(hbJJjjsh panel, View view) {
		owner = panel;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// A keyboard the user opened explicitly stays visible.
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
