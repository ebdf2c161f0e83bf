/*
 * Click listener that closes the dialog it was built with, and keeps the WeiTuoPHAndZQ owner
 * alongside it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;

//keeps 2 capture
public class DialogDismissClickListener6
    implements View.OnClickListener
{

    final WeiTuoPHAndZQ owner;
    final Dialog dialog;

    public DialogDismissClickListener6(WeiTuoPHAndZQ weitophandzq, Dialog dialog1)
    {
        super();
        owner = weitophandzq;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // The null check lets this listener be built without a dialog; a click then does nothing.
        if(dialog != null)
            dialog.dismiss();
    }
}
