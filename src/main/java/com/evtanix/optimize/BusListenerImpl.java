package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Scrolls the HK order page's input container when the custom keyboard shows (by the panel
 * offset, type 2, or one quote-panel height, type 1) and back when it hides.
 */
public class BusListenerImpl implements ValueChangeListener {
	final TransactionHKStock page;

	public BusListenerImpl(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void onValueChanged(int type) {
		scroll(type, 1);
	}

	@Override
	public void onValueSet(int type) {
		scroll(type, -1);
	}

	private void scroll(int type, int sign) {
		android.view.View container = TransactionHKStock.getInputContainer(page);
		if (container == null) {
			return;
		}
		int offset = TransactionHKStock.getPanelOffset(page);
		if (offset <= 0) {
			return;
		}
		switch (type) {
		case 1:
			container.scrollBy(page.getLeft(), sign * page.getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height));
			break;
		case 2:
			container.scrollBy(page.getLeft(), sign * offset);
			break;
		}
	}
}
