/*
 * When the F10 price dialog closes, onRemove is called on the layout it showed, but only when that
 * layout is a GGDetailPriceTable. Any other layout, or null, gets no call.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.evtanix.android.component.F10List;
import com.evtanix.android.component.GGDetailPriceTable;

/**
 * F10列表价格明细框关闭时，让其中的价格表取消注册、停止刷新。
 */
public class PriceDismissListener implements DialogInterface.OnDismissListener {

	final F10List list;
	final RelativeLayout layout;

	public PriceDismissListener(F10List list, RelativeLayout layout) {
		this.list = list;
		this.layout = layout;
	}

	public void onDismiss(DialogInterface dialog) {
		if (layout instanceof GGDetailPriceTable) {
			((GGDetailPriceTable) layout).onRemove();
		}
	}
}
