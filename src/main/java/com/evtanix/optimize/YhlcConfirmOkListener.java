package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * YhlcConfirmOkListener - 确认对话框确定按钮监听器
 */
class YhlcConfirmOkListener implements View.OnClickListener {
    
    final YhlcShowConfirmDialogRunnable confirm;
    final Dialog weituoConfirmDialog;
    
    YhlcConfirmOkListener(YhlcShowConfirmDialogRunnable confirm, Dialog dialog) {
        this.confirm = confirm;
        this.weituoConfirmDialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // ctrlId 3016 sends a two-field request with the current trade type; 32661, 32659 and
        // 32660 jump to pages 3100, 3101 and 3102.
        if (confirm.ctrlId == 3016) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("ctrlcount=2\n");
            buffer.append("ctrlid_0=36721\n");
            buffer.append("ctrlvalue_0=").append("1").append("\n");
            buffer.append("ctrlid_1=32657\n");
            buffer.append("ctrlvalue_1=").append(confirm.yhlcRg.tradeType);
            AppContext.sendRequest(3081, YhlcRg.getFrameId(), 
                    confirm.yhlcRg.getInstanceId(), buffer.toString());
        } else if (confirm.ctrlId == 32661) {
            // prepareJump runs before each jump so the component is set up for the target page.
            YhlcRg.prepareJump(confirm.yhlcRg);
            YhlcRg.jumpToPage(confirm.yhlcRg, 3100);
        } else if (confirm.ctrlId == 32659) {
            YhlcRg.prepareJump(confirm.yhlcRg);
            YhlcRg.jumpToPage(confirm.yhlcRg, 3101);
        } else if (confirm.ctrlId == 32660) {
            YhlcRg.prepareJump(confirm.yhlcRg);
            YhlcRg.jumpToPage(confirm.yhlcRg, 3102);
        }
        // Dismisses for every ctrlId, including ones with no action.
        weituoConfirmDialog.dismiss();
    }
}
