/*
 * Groups a layout with its label and value text views and the register page they belong to. The
 * three view fields are public and can be reassigned, while the register reference is final.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GJSmsRegister;

public class RegisterViewHolder
{
  public RelativeLayout layout;
  public TextView label;
  public TextView value;
  final GJSmsRegister register;

  public RegisterViewHolder(GJSmsRegister register, RelativeLayout layout, TextView label, TextView value)
  {
    this.register = register;
    this.layout = layout;
    this.label = label;
    this.value = value;
  }
}
