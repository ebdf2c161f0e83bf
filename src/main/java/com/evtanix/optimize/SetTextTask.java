/*
 * Runnable that sets the held text on the content TextView fetched from the held
 * BindMobileConfirm. Android requires updates like this to run on the UI thread that owns the
 * view.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.view.BindMobileConfirm;

public class SetTextTask implements Runnable
{
  final BindMobileConfirm dialog;
  final String text;

  public SetTextTask(BindMobileConfirm dialog, String text)
  {
    this.dialog = dialog;
    this.text = text;
  }

  @Override
  public void run() {
    BindMobileConfirm dialog = this.dialog;
    TextView contentView = BindMobileConfirm.getContentView(dialog);
    contentView.setText(this.text);
  }
}
