/*
 * Dispatches a request for page 2647 with a RuntimeParam of type 0 and value 2000 each time it
 * runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

//发送2647页面请求,附带参数2000
public class WeituoHostDelayedQueryRunnable
		implements
			Runnable
{

	final WeituoHostHuaxin host;
	
	public WeituoHostDelayedQueryRunnable(WeituoHostHuaxin aWeituoHost)
	{
		super();
		this.host = aWeituoHost;
	}

	@Override
	public void run()
	{
		RequestMessage request = new RequestMessage(0, 2647);
		RuntimeParam param = new RuntimeParam(0, Integer.valueOf(2000));
		request.setParam(param);
		AppContext.dispatchEvent(request);
	}

}
