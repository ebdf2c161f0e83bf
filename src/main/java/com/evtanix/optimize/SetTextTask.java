package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.view.BindMobileConfirm;

/**
 * Sets the dialog's content text; must run on the UI thread because it touches a view.
 */
public class SetTextTask implements Runnable
{
  final BindMobileConfirm dialog;
  final String text;

  public SetTextTask(BindMobileConfirm paramBindMobileConfirm, String text)
  {
    this.dialog = paramBindMobileConfirm;
    this.text = text;
  }

  @Override
  public void run() {
    BindMobileConfirm dialog = this.dialog;
    TextView localTextView = BindMobileConfirm.getContentView(dialog);
    localTextView.setText(this.text);
  }
}
