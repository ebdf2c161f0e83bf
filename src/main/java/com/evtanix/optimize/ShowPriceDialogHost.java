/*
 * Implementations provide one setter that takes the listener for price dialogs.
 */
package com.evtanix.optimize;

/**
 * 可以弹出价格明细框的组件：宿主通过它设置弹框监听
 */
public interface ShowPriceDialogHost {

	void setShowPriceDialogListener(PriceDialogListener listener);
}
