package com.evtanix.optimize;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.YintaiSecurity.R;

/** Puts the first entry of a list into the edit field of a notice/proposal spinner (UI thread). */
public class HKtpsbSpinnerListRunnable implements Runnable {
	final HKtpsb page;
	final String[] lists;
	final RelativeLayout layout;
	final int viewType;

	public HKtpsbSpinnerListRunnable(HKtpsb page, String[] lists, RelativeLayout layout, int viewType) {
		this.page = page;
		this.lists = lists;
		this.layout = layout;
		this.viewType = viewType;
	}

	@Override
	public void run() {
		EditText edit = (EditText) layout.findViewById(R.id.spinner_view_et);
		if (edit != null && lists.length > 0) {
			edit.setText(lists[0]);
		}
	}
}
