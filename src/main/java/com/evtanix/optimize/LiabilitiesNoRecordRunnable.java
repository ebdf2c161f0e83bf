/*
 * Shows the no-record message on the RzrqLiabilities screen by making both the panel and its text
 * visible. LiabilitiesHandler2 hides both when a query response comes in.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqLiabilities;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LiabilitiesNoRecordRunnable implements Runnable {
    final RzrqLiabilities owner;

    public LiabilitiesNoRecordRunnable(RzrqLiabilities owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The text is set before either view becomes visible.
        RzrqLiabilities.getNoRecordText(owner).setText(
                owner.getResources().getString(R.string.no_record_return));
        RzrqLiabilities.getNoRecordLayout(owner).setVisibility(View.VISIBLE);
        RzrqLiabilities.getNoRecordText(owner).setVisibility(View.VISIBLE);
    }
}
