/*
 * Closes the revise-notice dialog when its button is pressed; LsQueryReviseNoticeRunnable builds
 * it and passes itself in.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class LsQueryReviseNoticeDismissListener implements DialogInterface.OnClickListener
{
	final LsQueryReviseNoticeRunnable task;
	
	LsQueryReviseNoticeDismissListener(LsQueryReviseNoticeRunnable task)
	{
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
