/*
 * Dismiss listener for WeiTuoPHAndZQ dialogs whose callback has an empty body, so setting it on a
 * dialog makes dismissal trigger no extra action.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;

//keeps 1 capture
public class EmptyDismissListener
    implements DialogInterface.OnDismissListener
{

    final WeiTuoPHAndZQ owner;

    public EmptyDismissListener(WeiTuoPHAndZQ weitophandzq)
    {
        super();
        owner = weitophandzq;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
    }
}
