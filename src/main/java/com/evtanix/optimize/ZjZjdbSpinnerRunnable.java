/*
 * Writes one entry of optionsarr into the spinner_view TextView inside parent, the same step
 * SpinnerTextRunnable performs for the zjGfdb view.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.zjZjdb;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * ZjZjdbSpinnerRunnable - 更新Spinner文本的任务
 */
public class ZjZjdbSpinnerRunnable implements Runnable {
    
    final zjZjdb fundAllocationView;
    final String[] optionsarr;
    final RelativeLayout parent;
    final int position;
    
    public ZjZjdbSpinnerRunnable(zjZjdb fundAllocationView, String[] optionsarr, 
            RelativeLayout parent, int position) {
        this.fundAllocationView = fundAllocationView;
        this.optionsarr = optionsarr;
        this.parent = parent;
        this.position = position;
    }
    
    @Override
    public void run() {
        // Null or empty options leave the text as it is; otherwise position must index the array,
        // e.g. 0 to 3 for four options.
        if (optionsarr != null && optionsarr.length > 0) {
            ((TextView) parent.findViewById(R.id.spinner_view)).setText(optionsarr[position]);
        }
    }
}
