/*
 * Runnable that builds and shows a confirmation dialog for the record with the given title and
 * message. Its cancel-id button only dismisses, while its OK button goes to
 * DialogOkClickListener2, which reads this task's code and record to choose the request it sends
 * before dismissing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmDialogTask3 implements Runnable {

  final GuoJinRzrqWeituoRecord record;

  final String title;

  final String message;

  final int code;

  /**
   * s is the title and t the message; i becomes the code that DialogOkClickListener2 checks
   * against 1965.
   */
  public RepurchaseConfirmDialogTask3(GuoJinRzrqWeituoRecord rec, String s,
      String t, int i) {
    record = rec;
    title = s;
    message = t;
    code = i;
  }

  @Override
  public void run() {
    Dialog dialog = new Dialog(record.getContext(),
        R.style.WeituoConfirmDialog);
    dialog.setContentView(R.layout.component_repurchase_confirm);
    TextView textType = (TextView) dialog.findViewById(R.id.weituo_confirm_type);
    TextView text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);

    textType.setText(title);
    text.setText(message);

    // The local named dialogButtonOk holds the cancel-id button, which gets the dismiss-only
    // listener.
    Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialog_button_cancle);
    dialogButtonOk.setOnClickListener(new DialogCancelClickListener(
        RepurchaseConfirmDialogTask3.this,dialog));

    Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialog_button_ok);
    dialogButtonOK.setOnClickListener(new DialogOkClickListener2(
        RepurchaseConfirmDialogTask3.this,dialog));

    dialog.show();
  }
}
