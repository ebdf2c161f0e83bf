/*
 * Dispatches messages for a WeituoLsQueryComponentBase by their what code. Code 1 hands a
 * QueryResponse to the component's table-reply handling, together with the paging state read at
 * handling time. Code 2 shows the login_first string in a custom toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LsQueryMessageHandler extends Handler
{

	final WeituoLsQueryComponentBase queryComponent;
	public LsQueryMessageHandler(WeituoLsQueryComponentBase queryComponent) {
		super();
		this.queryComponent = queryComponent;
	}
	/*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg)
    {
        // Codes other than 1 and 2 fall through the switch and do nothing.
        switch (msg.what)
        {
            case 1:
                // Anything other than a QueryResponse in obj is ignored.
                if (msg.obj instanceof QueryResponse)
                	queryComponent.handleTableDataReply((QueryResponse)msg.obj,WeituoLsQueryComponentBase.getPagingState(queryComponent));
                
                return;
                
            case 2:
                CustomToast.makeText(queryComponent.getContext(), queryComponent.getContext().getResources().getString(R.string.login_first),4000, 1).show();
                break;
                
        }
    }

}
