/*
 * Runnable that adds a FloatingPopup's view; show posts it when called off the main thread.
 */
package com.evtanix.optimize;

class ShowViewTask implements Runnable
{
	final FloatingPopup presenter;

	ShowViewTask(FloatingPopup presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void run()
	{
		presenter.addView();
	}
}
