/*
 * Dispatches a RequestMessage built from 0 and 5001 through AppContext on every click; the stored
 * adapter is not consulted.
 */
package com.evtanix.optimize;

import android.view.View;

class WdjdzListJoinClickListener implements android.view.View.OnClickListener
{
    final WdjdzListAdapter adapter;

    public void onClick(View view)
    {
        AppContext.dispatchEvent(new RequestMessage(0, 5001));

    }

    WdjdzListJoinClickListener(WdjdzListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
