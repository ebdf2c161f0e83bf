/*
 * Posted by MessageListLoader after a merge to end the center's refresh and show its normal view.
 */
package com.evtanix.optimize;

class LoadCompleteTask implements Runnable
{
	LoadCompleteTask(MessageListLoader loader)
	{
		this.loader = loader;
	}

	public void run()
	{
		this.loader.messageCenter.onRefreshComplete();
		this.loader.messageCenter.showNormal(true);
	}

	final MessageListLoader loader;
}
