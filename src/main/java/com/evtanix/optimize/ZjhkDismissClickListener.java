/*
 * Dialog button handler that only dismisses the dialog; the zjhk it keeps is not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class ZjhkDismissClickListener implements DialogInterface.OnClickListener {

  final GuoJinRzrqZjhk zjhk;
  
  public ZjhkDismissClickListener(GuoJinRzrqZjhk owner) {   
    zjhk = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
