/*
 * Click listener that dismisses the dialog it was built with; any dismiss listener registered on
 * that dialog then runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

//keeps 2 capture
public class RevisePasswordCloseClickListener
    implements android.view.View.OnClickListener
{

    final WeiTuoRevisePassword owner;
    final Dialog dialog;

    public RevisePasswordCloseClickListener(WeiTuoRevisePassword weituorevisepassword, Dialog dialog1)
    {
        super();
        owner = weituorevisepassword;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // There is no null check, so the dialog must be non-null at construction.
        dialog.dismiss();
    }
}
