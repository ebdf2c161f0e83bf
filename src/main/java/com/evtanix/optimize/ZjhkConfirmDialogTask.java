/*
 * Runnable that builds and shows a confirmation dialog for zjhk using the same layout as the
 * repurchase dialog, with the given title and message. The cancel-id button gets
 * DialogDismissClickListener9 and the OK-id button SendRequestDismissListener, each handed this
 * task and the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.GuoJinRzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjhkConfirmDialogTask implements Runnable {

  final GuoJinRzrqZjhk zjhk;

  final String title;

  final String message;

  final int code;

  /**
   * c is the title and m the message; code is kept on the task, which both button listeners
   * receive.
   */
  public ZjhkConfirmDialogTask(GuoJinRzrqZjhk z, String c, String m, int i) {
    zjhk = z;
    title = c;
    message = m;
    code = i;
  }

  @Override
  public void run() {

    final Dialog dialog = new Dialog(zjhk.getContext(), R.style.WeituoConfirmDialog);
    dialog.setContentView(R.layout.component_repurchase_confirm);
    final TextView textType = (TextView) dialog.findViewById(R.id.weituo_confirm_type);
    final TextView text = (TextView) dialog.findViewById(R.id.weituo_confirm_text);

    textType.setText(title);
    // TextView.setLineSpacing takes the extra pixels first and the multiplier second, so line
    // height is doubled and 3.4 pixels added.
    text.setLineSpacing(3.4f, 2);
    text.setText(message);

    Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialog_button_cancle);
    dialogButtonOk.setOnClickListener(new DialogDismissClickListener9(
        ZjhkConfirmDialogTask.this,dialog));

    Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialog_button_ok);
    dialogButtonOK.setOnClickListener(new SendRequestDismissListener(
        ZjhkConfirmDialogTask.this,dialog));
    dialog.show();
  }
}
