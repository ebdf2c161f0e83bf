/*
 * Groups a container layout and two text views with the SmsRegister they belong to. The view
 * fields are public and reassignable, but the register is fixed at construction.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.SmsRegister;

/**
 * 将容器、第一个文本、第二个文本集合
 * 
 */

public class SmsRegisterViews {
    
    public RelativeLayout container;
    public TextView firstText;
    public TextView secondText;
    final SmsRegister register;
    
    public SmsRegisterViews(SmsRegister register, RelativeLayout container,
                            TextView first, TextView second) {
        this.register = register;
        this.container = container;
        this.firstText = first;
        this.secondText = second;
    }
}
