/*
 * Click handler for the OK button of the RepurchaseConfirmDialogTask3 dialog; it sends a request
 * chosen by the task's code, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

class DialogOkClickListener2 implements View.OnClickListener {

  final RepurchaseConfirmDialogTask3 owner;

  final Dialog dialog;

  DialogOkClickListener2(RepurchaseConfirmDialogTask3 kv, Dialog d) {
    owner = kv;
    dialog = d;
  }

  public void onClick(View v) {
    // Code 1965 sends request 2604 with the record's request parameters as the body; any other
    // code sends request 2606 with that code and an empty body.
    if (owner.code == 1965) {
      String cmd = GuoJinRzrqWeituoRecord.getRequestParams(owner.record).toString();
      AppContext.sendRequest(2604, 1965,
          GuoJinRzrqWeituoRecord.getInstanceId(owner.record), cmd);

    }
    else {
      AppContext.sendRequest(2606,
          owner.code, GuoJinRzrqWeituoRecord.getInstanceId(owner.record), "");
    }
    // Runs after either send, so the dialog closes without waiting for a reply.
    dialog.dismiss();
  }
}
