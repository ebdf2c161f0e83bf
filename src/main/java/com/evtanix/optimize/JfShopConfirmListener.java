/*
 * Dialog button listener that reads the current count from the NumSelect and passes it, with the
 * product code and points, to JfShop.submitExchange.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.huaxin.JfShop;
import com.evtanix.android.component.huaxin.NumSelect;

//积分商城兑换确认：按选择的数量提交兑换申请
public class JfShopConfirmListener implements DialogInterface.OnClickListener {

	final JfShop shop;
	final String productCode;
	final NumSelect selecter;
	final String productJf;

	public JfShopConfirmListener(JfShop shop, String productCode, NumSelect selecter, String productJf) {
		this.shop = shop;
		this.productCode = productCode;
		this.selecter = selecter;
		this.productJf = productJf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The count is read at click time, so changes made while the dialog was open are included.
		JfShop.submitExchange(shop, productCode, selecter.getNum(), productJf);
	}
}
