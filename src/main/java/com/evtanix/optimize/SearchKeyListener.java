package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * Back on the stock code input leaves search mode (or closes the page, see handleBackKey).
 */
public class SearchKeyListener implements View.OnKeyListener {
	final XinSBYXDCX page;

	public SearchKeyListener(XinSBYXDCX page) {
		this.page = page;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return XinSBYXDCX.handleBackKey(page);
		}
		return false;
	}
}
