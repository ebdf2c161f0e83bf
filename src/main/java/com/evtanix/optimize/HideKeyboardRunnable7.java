/*
 * Hides the soft keyboard for the window holding the given view, looking up the input method
 * service through the context of the GuoJinRzrqZjhk view.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class HideKeyboardRunnable7 implements Runnable {
	//隐藏键盘；

	final GuoJinRzrqZjhk zjhk;
	final View view;

	public HideKeyboardRunnable7(GuoJinRzrqZjhk guojinrzrqzjhk, View view) {
		zjhk = guojinrzrqzjhk;
		this.view = view;
	}

	@Override
	public void run() {
		// The cast is safe because INPUT_METHOD_SERVICE always yields an InputMethodManager.
		InputMethodManager inputmethodmanager = (InputMethodManager) zjhk.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// A keyboard the user opened explicitly stays up.
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
