/*
 * Builds and shows an alert dialog titled with the revise_notice string. Its message is the
 * component's revise notice, and its single confirm button closes it.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoLsComponentBase;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LsReviseNoticeRunnable implements Runnable
{
    final WeituoLsComponentBase lsComponent;
    public LsReviseNoticeRunnable(WeituoLsComponentBase lsComponent) {
		super();
		this.lsComponent = lsComponent;
	}

    @Override
    public void run()
    {
        // Building and showing a dialog touches views, so run must execute on the UI thread.
        new AlertDialog.Builder(lsComponent.getContext()).setTitle(
                lsComponent.getResources().getString(R.string.revise_notice)).setMessage(WeituoLsComponentBase.getReviseNotice(lsComponent))
                .setPositiveButton("确定",new LsReviseNoticeDismissListener(this))
                        .create().show();
    }

}
