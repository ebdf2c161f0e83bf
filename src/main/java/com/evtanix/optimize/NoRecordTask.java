/*
 * Runnable that does the same as NoRecordHandlerTask but holds the WeiTuoPHAndZQ directly: it
 * loads the no-record string resource into the notice text and makes the notice visible.
 */
package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;
import com.evtanix.plat.android.YintaiSecurity.R;

//keeps 1 capture
public class NoRecordTask
    implements Runnable
{

    final WeiTuoPHAndZQ owner;

    public NoRecordTask(WeiTuoPHAndZQ weitophandzq)
    {
        super();
        owner = weitophandzq;
    }

    @Override
    public void run()
    {
        WeiTuoPHAndZQ.getNoRecordText(owner).setText(owner.getResources().getString(R.string.no_record_return));
        // Reveals the notice after its text is set.
        WeiTuoPHAndZQ.getNoRecordView(owner).setVisibility(View.VISIBLE);
    }
}
