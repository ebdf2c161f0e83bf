package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * DismissOnClickListener - 对话框消失监听器
 */
public class DismissOnClickListener implements DialogInterface.OnClickListener {
    
    final YhlcRg yhlcRg;
    
    public DismissOnClickListener(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog on any button; which is ignored.
        dialog.dismiss();
    }
}
