/*
 * Writes one entry of itemArray into the spinner_view TextView found inside optLayout, so the
 * spinner shows the chosen option.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.zjGfdb;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * SpinnerTextRunnable - 更新Spinner文本的任务
 */
public class SpinnerTextRunnable implements Runnable {
    
    final zjGfdb sharesTransferWeituoView;
    final String[] itemArray;
    final RelativeLayout optLayout;
    final int option;
    
    public SpinnerTextRunnable(zjGfdb sharesTransferWeituoView, 
            String[] itemArray, RelativeLayout optLayout, int option) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
        this.itemArray = itemArray;
        this.optLayout = optLayout;
        this.option = option;
    }
    
    @Override
    public void run() {
        // A null or empty array leaves the text unchanged; otherwise option must be a valid index,
        // e.g. 0 to 2 for three items.
        if (itemArray != null && itemArray.length > 0) {
            ((TextView) optLayout.findViewById(R.id.spinner_view)).setText(itemArray[option]);
        }
    }
}
