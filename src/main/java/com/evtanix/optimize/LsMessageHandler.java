/*
 * Dispatches messages for a WeituoLsComponentBase by their what code. Code 1 hands a QueryResponse
 * to the component's table-reply handling, together with the paging state read at handling time.
 * Code 2 shows the login_first string in a custom toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.WeituoLsComponentBase;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LsMessageHandler extends Handler
{
    
	final WeituoLsComponentBase lsComponent;
	public LsMessageHandler(WeituoLsComponentBase lsComponent) {
		super();
		this.lsComponent = lsComponent;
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
                    lsComponent.handleTableDataReply((QueryResponse)msg.obj,WeituoLsComponentBase.getPagingState(lsComponent));
                
                return;
                
            case 2:
                CustomToast.makeText(lsComponent.getContext(), lsComponent.getContext().getResources().getString(R.string.login_first),4000, 1).show();
                break;
                
        }
    }

}
