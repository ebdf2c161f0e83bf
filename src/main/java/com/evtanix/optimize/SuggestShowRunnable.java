package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * Hides the soft keyboard of the view whose suggestion cell is being shown; the view must still be
 * attached so it has a window token.
 */
public class SuggestShowRunnable implements Runnable {
	final XinSBYXDCX page;
	final View view;

	public SuggestShowRunnable(XinSBYXDCX page, View view) {
		this.page = page;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) page.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
