/*
 * Dismiss handler for the HK order-type popup. It first lets the page react through onDismiss,
 * then swaps the arrow image for the themed down-arrow drawable.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;
import com.evtanix.plat.android.YintaiSecurity.R;

/** Order-type popup closed: the page drops the list view, the arrow points down again. */
public class HKSpinnerDismissListener implements PopupWindow.OnDismissListener {
	final TransactionHKStock page;

	public HKSpinnerDismissListener(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void onDismiss() {
		page.onDismiss();
		android.widget.ImageView arrow = (android.widget.ImageView) page.findViewById(R.id.arrow_image);
		// The arrow view may be absent from the layout; then only page.onDismiss runs.
		if (arrow != null) {
			arrow.setImageResource(ThemeManager.getDrawableResource(page.getContext(), R.drawable.jiaoyi_login_arrow_down));
		}
	}
}
