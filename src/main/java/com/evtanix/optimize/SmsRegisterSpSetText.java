/*
 * A Runnable that sets the SmsRegisterSp content tip to a string captured at construction, so the
 * text can be queued now and applied later.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SmsRegisterSp;

/**
 * SmsRegisterSp中设置提示文本的任务
 * 
 */
public class SmsRegisterSpSetText implements Runnable{
    
    final SmsRegisterSp owner;
    final String text;
    
    public SmsRegisterSpSetText(SmsRegisterSp sDRSplash, String text) {
        this.owner = sDRSplash;
        this.text = text;
    }

    @Override
    public void run() {
        SmsRegisterSp.getContentTip(this.owner).setText(this.text);
    }
    
}
