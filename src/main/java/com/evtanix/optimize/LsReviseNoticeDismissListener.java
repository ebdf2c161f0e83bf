/*
 * Closes the revise-notice dialog when its button is pressed; LsReviseNoticeRunnable builds it and
 * passes itself in.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class LsReviseNoticeDismissListener implements DialogInterface.OnClickListener
{
	final LsReviseNoticeRunnable task;
	
	LsReviseNoticeDismissListener(LsReviseNoticeRunnable task)
	{
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
