/*
 * Puts the no_record_return string into the owner's empty-state view and shows it; it changes
 * views, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JiaogedanEmptyRunnable implements Runnable {
    
    final GuoJinRzrqJiaogedan owner;
    
    public JiaogedanEmptyRunnable(GuoJinRzrqJiaogedan owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GuoJinRzrqJiaogedan.getEmptyView(owner).setText(owner.getResources().getString(R.string.no_record_return));
        GuoJinRzrqJiaogedan.getEmptyView(owner).setVisibility(View.VISIBLE);
    }
}
