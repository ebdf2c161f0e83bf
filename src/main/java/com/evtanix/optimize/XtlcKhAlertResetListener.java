/*
 * OK-button listener for XtlcKhAlertTask alerts other than request 3062: after closing the dialog,
 * it resets the selection of the owning XtlcKh when the request code falls in a set range.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.plat.android.YintaiSecurity.R;

class XtlcKhAlertResetListener implements DialogInterface.OnClickListener {
    final XtlcKhAlertTask owner;

    XtlcKhAlertResetListener(XtlcKhAlertTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            dialog.dismiss();
            // Codes 3059 through 3063 inclusive qualify; e.g. 3060 resets, while 3064 only closes.
            // Every row is unselected, the list and select text are redrawn, and the select button
            // text is restored.
            if(this.owner.requestCode <= 3063 && this.owner.requestCode >= 3059) {
                XtlcKh.setAllSelected(this.owner.kh, 0);
                XtlcKh.getListAdapter(this.owner.kh).refresh();
                XtlcKh.refreshSelectText(this.owner.kh);
                XtlcKh.getSelectButton(this.owner.kh).setText(R.string.kfsjj_button_select);
                // Only in mode 1 is the list queried again, sent with the XtlcKh instance id.
                if(XtlcKh.getMode(this.owner.kh) == 1) {
                    AppContext.sendRequest(3194, 2046, this.owner.kh.getInstanceId(), XtlcKh.getQueryParam(this.owner.kh, 1));
                }
            }
        }

    }
}
