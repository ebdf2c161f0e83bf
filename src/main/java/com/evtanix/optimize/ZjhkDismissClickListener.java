package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqZjhk;

/**
 * Only closes the dialog.
 */
public class ZjhkDismissClickListener implements DialogInterface.OnClickListener {

  final GuoJinRzrqZjhk zjhk;
  
  public ZjhkDismissClickListener(GuoJinRzrqZjhk zjhk2) {   
    zjhk = zjhk2;
  }
  
  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    arg0.dismiss();
  }
}
