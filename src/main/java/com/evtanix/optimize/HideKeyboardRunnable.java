/*
 * Hides the soft keyboard for the window holding the given view, looking up InputMethodManager
 * through the host's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.WeituoHost;

public class HideKeyboardRunnable implements Runnable {

	final WeituoHost host;

	final View view;

	public HideKeyboardRunnable(WeituoHost host, View view) {
		this.host = host;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager keyboardManager = (InputMethodManager) host.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly; the view must
		// be attached to a window for its token to identify one.
		keyboardManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
