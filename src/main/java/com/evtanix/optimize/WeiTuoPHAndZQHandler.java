/*
 * Handler that applies messages to WeiTuoPHAndZQ. The what values 1 and 2 set the title from
 * string resources, 7 hides the no-record notice and loads list data, and 3 handles a record and
 * then queues the no-record notice.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;
import com.evtanix.plat.android.YintaiSecurity.R;

//keeps 1 capture
public class WeiTuoPHAndZQHandler extends Handler
{

    final WeiTuoPHAndZQ owner;

    public WeiTuoPHAndZQHandler(WeiTuoPHAndZQ weitophandzq)
    {
        // super() binds this handler to the Looper of the thread that constructs it, so
        // handleMessage runs on that thread.
        super();
        owner = weitophandzq;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Messages whose what is not 1, 2, 3 or 7 are ignored.
        switch(message.what)
        {
        case 1: // '\001'
            WeiTuoPHAndZQ.getTitleView(owner).setText(owner.getContext().getResources().getString(R.string.weituo_zhongqian));
            break;

        case 2: // '\002'
            WeiTuoPHAndZQ.getTitleView(owner).setText(owner.getContext().getResources().getString(R.string.weituo_jiaogedan));
            break;

        // The notice is hidden only for a real QueryResponse; any other object is ignored.
        case 7: // '\007'
            if(message.obj instanceof QueryResponse)
            {
                WeiTuoPHAndZQ.getNoRecordView(owner).setVisibility(View.GONE);
                WeiTuoPHAndZQ.handleListData(owner, (QueryResponse)message.obj);
            }
            break;

        case 3: // '\003'
            // message.obj must be a DataRecord or null, since it is cast without a check. post()
            // then queues the notice task behind the current message.
            WeiTuoPHAndZQ.handleRecord(owner, (DataRecord)message.obj);
            post(new NoRecordHandlerTask(this));
            break;
        }
    }
}
