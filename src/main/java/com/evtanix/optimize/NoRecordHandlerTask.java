/*
 * Runnable queued by WeiTuoPHAndZQHandler that sets the owner's no-record text from a string
 * resource and then shows the no-record view, reaching the owner through the handler.
 */
package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;
import com.evtanix.plat.android.YintaiSecurity.R;

//instantiate for WeiTuoPHAndZQHandler.handleMessage()
//keeps 1 capture
class NoRecordHandlerTask
    implements Runnable
{

    final WeiTuoPHAndZQHandler parent;

    NoRecordHandlerTask(WeiTuoPHAndZQHandler weituophandzqhandler)
    {
        super();
        parent = weituophandzqhandler;
    }

    @Override
    public void run()
    {
        // Because the text is set first, the notice is already filled in when it becomes visible.
        WeiTuoPHAndZQ.getNoRecordText(parent.owner).setText(parent.owner.getResources().getString(R.string.no_record_return));
        // This runs after the handler has processed the record.
        WeiTuoPHAndZQ.getNoRecordView(parent.owner).setVisibility(View.VISIBLE);
    }
}
