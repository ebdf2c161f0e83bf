/*
 * Confirm-button handler for the repurchase dialog: it reads the product code, contract number and
 * account code from the owner's component, sends them as one request, then closes the dialog. The
 * body has reqctrl=2026, ctrlcount=3 and id/value pairs for controls 36676, 2135 and 2141,
 * separated by newlines with none after the last value. The dialog closes right after sending,
 * before any reply.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

class RepurchaseConfirmClickListener implements View.OnClickListener
{
    final RepurchaseConfirmTask5 owner;
    final Dialog dialog;

    RepurchaseConfirmClickListener(RepurchaseConfirmTask5 owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        StringBuffer requestBuffer = new StringBuffer();
        requestBuffer.append("reqctrl=2026\n");
        requestBuffer.append("ctrlcount=3\n");
        requestBuffer.append("ctrlid_0=36676\n");
        requestBuffer.append("ctrlvalue_0=").append(YhlcCd.getProductCode(owner.component)).append("\n");
        requestBuffer.append("ctrlid_1=2135\n");
        requestBuffer.append("ctrlvalue_1=").append(YhlcCd.getContractNo(owner.component)).append("\n");
        requestBuffer.append("ctrlid_2=2141\n");
        requestBuffer.append("ctrlvalue_2=").append(YhlcCd.getAccountCode(owner.component));

        AppContext.sendRequest(3082, 20359, YhlcCd.getInstanceId(owner.component), requestBuffer.toString());

        dialog.dismiss();
    }
}
