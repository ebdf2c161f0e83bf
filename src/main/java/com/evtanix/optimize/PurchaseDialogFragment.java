/*
 * Dialog fragment that shows the purchase description layout. When that layout inflates as a
 * TejiBuyDescriptionDialog, the pay configuration from the constructor is passed to it inside a
 * RuntimeParam built with 0.
 */
package com.evtanix.optimize;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.HashMap;

/**
 * 付费功能的购买框(Level-2 盘口、JCAL 页的订购)：把短信支付配置交给购买说明
 * (page_level_buy_descrip 的 TejiBuyDescriptionDialog)，以对话框显示。
 */
public class PurchaseDialogFragment extends DialogFragment {

	private final HashMap payConfig;

	public PurchaseDialogFragment(HashMap payConfig) {
		this.payConfig = payConfig;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the dialog framework
		// attaches it.
		View view = inflater.inflate(R.layout.page_level_buy_descrip, container, false);
		if (view instanceof TejiBuyDescriptionDialog) {
			((TejiBuyDescriptionDialog) view).parseRuntimeParam(new RuntimeParam(0, payConfig));
		}
		return view;
	}
}
