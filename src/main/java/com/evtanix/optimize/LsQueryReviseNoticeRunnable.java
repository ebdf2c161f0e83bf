/*
 * Builds and shows an alert dialog titled with the revise_notice string. Its message is the query
 * component's revise notice, and its single confirm button closes it.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LsQueryReviseNoticeRunnable implements Runnable
{
    final WeituoLsQueryComponentBase queryComponent;
    public LsQueryReviseNoticeRunnable(WeituoLsQueryComponentBase queryComponent) {
		super();
		this.queryComponent = queryComponent;
	}

    @Override
    public void run()
    {
        // Building and showing a dialog touches views, so run must execute on the UI thread.
        new AlertDialog.Builder(queryComponent.getContext()).setTitle(
                queryComponent.getResources().getString(R.string.revise_notice)).setMessage(WeituoLsQueryComponentBase.getReviseNotice(queryComponent))
                .setPositiveButton("确定", new LsQueryReviseNoticeDismissListener(this))
                        .create().show();
    }

}
