/*
 * Sets the liabilities empty view to the no-record string resource and makes it visible.
 * LiabilitiesHandler3 hides the same view again when a query response arrives.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqLiabilities;
import com.evtanix.plat.android.YintaiSecurity.R;

/** 无记录标记任务 */
public class NoRecordTask2 implements Runnable {
    
    public NoRecordTask2(GuoJinRzrqLiabilities liabilities) {
        this.liabilities = liabilities;
    }

    final GuoJinRzrqLiabilities liabilities;
    
    public void run() {
        GuoJinRzrqLiabilities.getEmptyView(liabilities).setText(liabilities.getResources().getString(R.string.no_record_return));
        GuoJinRzrqLiabilities.getEmptyView(liabilities).setVisibility(View.VISIBLE);
    }
}
