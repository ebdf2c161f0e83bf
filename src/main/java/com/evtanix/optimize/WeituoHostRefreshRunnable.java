/*
 * Dispatches a request for page 3010 each time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

//跳转3010页面
public class WeituoHostRefreshRunnable
		implements
			Runnable
{
	final WeituoHostHuaxin host;
	
	public WeituoHostRefreshRunnable(WeituoHostHuaxin aHost)
	{
		super();
		this.host = aHost;
	}

	@Override
	public void run()
	{
		AppContext.dispatchEvent(new RequestMessage(0, 3010));
	}

}
