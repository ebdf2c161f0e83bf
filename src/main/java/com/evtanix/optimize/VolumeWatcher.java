package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** Volume input of the HK order page. Nothing happens while typing: the lot checks run on focus loss and on submit. */
public class VolumeWatcher implements TextWatcher {
	final TransactionHKStock page;

	public VolumeWatcher(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
