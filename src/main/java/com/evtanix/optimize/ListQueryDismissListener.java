/*
 * Button handler that closes the dialog it belongs to whatever the button index; the list query
 * page is only stored.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

/**
 * Dialog button that only dismisses; the button index is ignored.
 */
public class ListQueryDismissListener implements DialogInterface.OnClickListener {
    final RzrqZrtYyjrListQuery query;

    public ListQueryDismissListener(RzrqZrtYyjrListQuery instance) {
        this.query = instance;
    }

    @Override
	public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
