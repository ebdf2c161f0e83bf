/*
 * A touch listener that dismisses the StockMMDL popup window when one exists and returns true, so
 * every touch it receives is consumed.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.StockMMDL;

public class StockMMDLDismissListener implements View.OnTouchListener {
    
    final StockMMDL mmdl;
    
    public StockMMDLDismissListener(StockMMDL stockMMDL) {
        this.mmdl = stockMMDL;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (StockMMDL.getPopupWindow(this.mmdl) != null) {
            StockMMDL.getPopupWindow(this.mmdl).dismiss();
        }
        return true;
    }
    
}
