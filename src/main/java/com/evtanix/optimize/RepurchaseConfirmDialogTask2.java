/*
 * Runnable that builds and shows the confirmation dialog for cancelling one order. It fills three
 * text views with the type, text and tip it was given. Its cancel and OK listeners keep a
 * reference to this task and later read its drawals and position fields. They pass false or true
 * with that position to the page's notifyDialogClick.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.zxqygz.zxgzWithDrawals;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmDialogTask2 implements Runnable {
    final zxgzWithDrawals drawals;
    final String type;
    final String text;
    final String tip;
    /**
     * The row index is passed back unchanged so the page knows which entry the user confirmed or
     * cancelled.
     */
    final int position;

    public RepurchaseConfirmDialogTask2(zxgzWithDrawals drawals, String type,
                                        String text,
                                        String tip,
                                        int position) {
        this.drawals = drawals;
        this.type = type;
        this.text = text;
        this.tip = tip;
        this.position = position;
    }

    @Override
    public void run() {
        // Building and showing a Dialog touches views, so run this task on the UI thread, for
        // example by posting it.
        final Dialog mWeituoDialog = new Dialog(drawals.getContext(), R.style.WeituoConfirmDialog);
        // The content view must be set before the findViewById calls below, or they find nothing.
        mWeituoDialog.setContentView(R.layout.component_repurchase_confirm);

        TextView mDialogTrade = (TextView) mWeituoDialog.findViewById(R.id.weituo_confirm_type);
        mDialogTrade.setText(type);

        TextView mDialogAmount = (TextView)mWeituoDialog.findViewById(R.id.weituo_confirm_text);
        mDialogAmount.setText(text);

        // 提示信息
        TextView mDialogTip = (TextView)mWeituoDialog.findViewById(R.id.weituo_tip_text);
        mDialogTip.setText(tip);

        //取消按钮
        Button mDialogCancle = (Button) mWeituoDialog.findViewById(R.id.dialog_button_cancle);
        mDialogCancle.setOnClickListener(new ConfirmCancelClickListener(this, mWeituoDialog));

        // 确认按钮
        Button mDialogOk = (Button)mWeituoDialog.findViewById(R.id.dialog_button_ok);
        // Overrides whatever label the layout gives the OK button.
        mDialogOk.setText("确定撤单");
        mDialogOk.setOnClickListener(new ConfirmOkClickListener2(this, mWeituoDialog));
        // Shown only after both buttons are wired, so no click can arrive before a listener is
        // set.
        mWeituoDialog.show();
    }
}
