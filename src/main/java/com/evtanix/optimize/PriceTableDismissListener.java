/*
 * When a dialog is dismissed, calls onRemove on the stored layout if that layout is a
 * GGDetailPriceTable. Any other layout, or null, is left alone. The stored list is never read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GGDetailPriceTable;
import com.evtanix.android.component.HQNewsList;

public class PriceTableDismissListener implements DialogInterface.OnDismissListener {
	final HQNewsList list;
	final RelativeLayout layout;
	public PriceTableDismissListener(HQNewsList list, RelativeLayout layout) {
		this.list = list;
		this.layout = layout;
	}

	public void onDismiss(DialogInterface dialog) {
		if (this.layout instanceof GGDetailPriceTable) {
            ((GGDetailPriceTable)this.layout).onRemove();
        }
	}
}
