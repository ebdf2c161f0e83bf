/*
 * Dialog button listener tied to a WeiTuoChicangStockListCommon; onClick runs no statements, so
 * pressing the button leaves any response to the dialog itself.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListCommon;

public class ChicangDialogClickListener implements DialogInterface.OnClickListener {
    final WeiTuoChicangStockListCommon common;

    public ChicangDialogClickListener(WeiTuoChicangStockListCommon common) {
        this.common = common;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
