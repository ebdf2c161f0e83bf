/*
 * Routes messages for a WeituoSgedList by their what code. Code 1 carries a QueryResponse for
 * table data, handled with the list's paging state. Code 2 carries a DataRecord for text data.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.WeituoSgedList;

public class SgedMessageHandler extends Handler
{
	final WeituoSgedList list;

	public SgedMessageHandler(WeituoSgedList list) {
		super();
		this.list = list;
	}

	/*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // A message whose obj has the wrong type, or any other code, is dropped.
                if (msg.obj instanceof QueryResponse)
                    list.handleTableDataReply((QueryResponse)msg.obj, WeituoSgedList.getPagingState(list));
                break;
            case 2:
                if (msg.obj instanceof DataRecord)
                    list.handleTextDataReply((DataRecord)msg.obj);
                break;

        }
    }

}
