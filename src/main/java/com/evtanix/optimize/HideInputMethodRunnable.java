/*
 * Hides the soft keyboard for the window that holds the given view, using the transaction view's
 * context to reach the input method service.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.GuoJinTransactionNew;

public class HideInputMethodRunnable implements Runnable {

	final GuoJinTransactionNew transaction;
	final View view;

	//隐藏输入法；

	public HideInputMethodRunnable(GuoJinTransactionNew guojintransactionnew,
			View view1) {
		transaction = guojintransactionnew;
		view = view1;
	}

	@Override
	public void run() {
		InputMethodManager inputmethodmanager = (InputMethodManager) transaction
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// The view's window token names the window to act on; HIDE_NOT_ALWAYS leaves a keyboard
		// that was shown with SHOW_FORCED open.
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
