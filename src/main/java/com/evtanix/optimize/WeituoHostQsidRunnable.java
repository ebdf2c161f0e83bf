/*
 * Requests page 3068 when the device info value qsid equals "320", and page 3200 for any other
 * value, including a missing one.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

//判断通道编号类
public class WeituoHostQsidRunnable
		implements
			Runnable
{
	final WeituoHostHuaxin host;
	
	public WeituoHostQsidRunnable(WeituoHostHuaxin aWeituoHost)
	{
		super();
		this.host = aWeituoHost;
	}

	@Override
	public void run()
	{
		String qsid = new DeviceInfoBuilder(
				AppContext.getActivityHolder().getActivity())
				.getValue("qsid");
		if (!"320".equals(qsid))
		{
			AppContext.dispatchEvent(new RequestMessage(0,
					3200));
		}
		else
		{
			AppContext.dispatchEvent(new RequestMessage(0,
					3068));
		}
	}
}
