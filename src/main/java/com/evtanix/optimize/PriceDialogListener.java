/*
 * Callback a host implements to open the price detail dialog for the given stock info.
 */
package com.evtanix.optimize;

/**
 * 价格头(如沪港通个股价格头)点击后由宿主弹出价格明细框
 */
public interface PriceDialogListener {

	void showPriceDialog(ClickHandler stockInfo);
}
