package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * YhlcShowConfirmDialogRunnable - 显示确认对话框的Runnable
 */
public class YhlcShowConfirmDialogRunnable implements Runnable {
    
    final YhlcRg yhlcRg;
    final String title;
    final String result;
    final int ctrlId;
    
    public YhlcShowConfirmDialogRunnable(YhlcRg yhlcRg, String title, String result, int ctrlId) {
        this.yhlcRg = yhlcRg;
        this.title = title;
        this.result = result;
        this.ctrlId = ctrlId;
    }
    
    @Override
    public void run() {
        // Builds a two-button confirm dialog; the OK action depends on ctrlId, and cancel only
        // closes it.
        Dialog confirmDialog = new Dialog(yhlcRg.getContext(), 
                R.style.WeituoConfirmDialog);
        confirmDialog.setContentView(R.layout.component_repurchase_confirm);
        
        TextView confirmType = (TextView) confirmDialog
                .findViewById(R.id.weituo_confirm_type);
        confirmType.setText(title);
        
        TextView confirmText = (TextView) confirmDialog
                .findViewById(R.id.weituo_confirm_text);
        // Adds 3.4 pixels and doubles the line height for the confirm text.
        confirmText.setLineSpacing(3.4f, 2.0f);
        
        confirmText.setText(result);
        
        Button cancelBtn = (Button) confirmDialog
                .findViewById(R.id.dialog_button_cancle);
        // Both listeners get the dialog so each can dismiss it after handling the click.
        cancelBtn.setOnClickListener(new YhlcConfirmCancelListener(this, confirmDialog));
        
        Button okBtn = (Button) confirmDialog
                .findViewById(R.id.dialog_button_ok);
        okBtn.setOnClickListener(new YhlcConfirmOkListener(this, confirmDialog));
        
        confirmDialog.show();
    }
}
