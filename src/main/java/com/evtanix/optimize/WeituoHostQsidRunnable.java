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
		String localQsid = new DeviceInfoBuilder(
				AppContext.getActivityHolder().getCurrentActivity())
				.getValue("qsid");
		if (!"320".equals(localQsid))
		{
			AppContext.sendPacket(new RequestMessage(0,
					3200));
		}
		else
		{
			AppContext.sendPacket(new RequestMessage(0,
					3068));
		}
	}
}
