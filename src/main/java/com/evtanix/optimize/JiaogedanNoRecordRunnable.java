/*
 * Shows the owner's no-record panel with the no_record_return message, setting the text before
 * making the panel visible. JiaogedanHandler hides the panel again when a query response arrives.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JiaogedanNoRecordRunnable implements Runnable {
    final RzrqJiaogedan owner;

    public JiaogedanNoRecordRunnable(RzrqJiaogedan owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RzrqJiaogedan.getNoRecordText(owner).setText(owner.getResources().getString(R.string.no_record_return));
        RzrqJiaogedan.getNoRecordLayout(owner).setVisibility(View.VISIBLE);
    }
}
