package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * YhlcDismissOnClickListener - 对话框消失监听器
 */
public class YhlcDismissOnClickListener implements DialogInterface.OnClickListener {
    
    final YhlcRg yhlcRg;
    
    public YhlcDismissOnClickListener(YhlcRg yhlcRg) {
        this.yhlcRg = yhlcRg;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog on any button; which is ignored.
        dialog.dismiss();
    }
}
