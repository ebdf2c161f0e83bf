/*
 * Runnable that closes the soft keyboard for the given view's window via the KFSJJKeRenGouJJ
 * page's input method service; HIDE_NOT_ALWAYS skips a keyboard shown with SHOW_FORCED.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class HideSoftInputTask2 implements Runnable {

	final KFSJJKeRenGouJJ page;
	final View view;

	public HideSoftInputTask2(KFSJJKeRenGouJJ page, View view) {
		this.page = page;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) page
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
