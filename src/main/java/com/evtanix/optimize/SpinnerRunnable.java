/*
 * Rotates the LoadingDialog icon by 20 degrees about roughly its center and reposts itself every
 * 80 ms until the dialog removes the callback.
 */
package com.evtanix.optimize;

class SpinnerRunnable implements Runnable
{
	final LoadingDialog owner;

	SpinnerRunnable(LoadingDialog loadingDialog)
	{
		owner = loadingDialog;
	}

	@Override
	public void run()
	{
		if (owner.icon != null)
		{
			owner.icon.getImageMatrix().postRotate(20,
					1.0f * owner.icon.getWidth() / 2 - 1.5f,
					1.0f * owner.icon.getHeight() / 2 - 1.5f);
			owner.icon.invalidate();
			owner.handler.postDelayed(owner.spinRunnable, 80);
		}
	}
}
