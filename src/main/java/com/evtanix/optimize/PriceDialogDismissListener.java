/*
 * Tied to one PriceDetailDialog and the layout that dialog showed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GGDetailPriceTable;

/**
 * 对话框关闭时移除价格表并通知监听器
 * 
 */
class PriceDialogDismissListener implements DialogInterface.OnDismissListener {

    final RelativeLayout layout;
    final PriceDetailDialog host;

    PriceDialogDismissListener(PriceDetailDialog host, RelativeLayout l) {
        this.host = host;
        layout = l;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only a GGDetailPriceTable layout gets onRemove; other RelativeLayouts are left alone.
        if (layout instanceof GGDetailPriceTable) {
            ((GGDetailPriceTable) layout).onRemove();
        }

        // The host's listener is optional and is checked on each dismiss, so it can be set after
        // this listener is created.
        if (host.listener != null) {
            host.listener.onDismiss();
        }
    }
};
