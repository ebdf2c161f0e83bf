/*
 * Runnable that shows an alert whose title and message are read from zjhk when it runs, with one
 * positive button labelled by button_ok whose ZjhkOkClickListener closes it.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.GuoJinRzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjhkErrorDialogTask implements Runnable{

  final GuoJinRzrqZjhk zjhk;

  public ZjhkErrorDialogTask(GuoJinRzrqZjhk z) {   
    zjhk = z;
  }

  @Override
  public void run() {

    final AlertDialog.Builder builder = new AlertDialog.Builder(zjhk.getContext());
    builder.setTitle(GuoJinRzrqZjhk.getDialogTitle(zjhk));
    builder.setMessage(GuoJinRzrqZjhk.getDialogMessage(zjhk));
    builder.setPositiveButton(zjhk.getContext().getResources().getString(R.string.button_ok),
        new ZjhkOkClickListener(ZjhkErrorDialogTask.this));   
    final AlertDialog dialog = builder.create();
    dialog.show();
  }
};
