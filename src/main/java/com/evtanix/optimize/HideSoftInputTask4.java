/*
 * Runnable that hides the soft keyboard for the window holding the given view, using the
 * InputMethodManager taken from the transaction's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class HideSoftInputTask4 implements Runnable {
	final GuoJinRzrqTransaction transaction;
	final View view;

	public HideSoftInputTask4(GuoJinRzrqTransaction transaction, View view) {
		this.transaction = transaction;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) transaction.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
