/*
 * Runnable that removes a FloatingPopup's view, used both for hiding and for timed dismissal.
 */
package com.evtanix.optimize;

class RemoveViewTask implements Runnable
{
	final FloatingPopup presenter;

	RemoveViewTask(FloatingPopup presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void run()
	{
		presenter.removeView();
	}
}
