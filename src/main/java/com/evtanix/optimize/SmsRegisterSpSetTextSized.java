/*
 * A Runnable that sets the SmsRegisterSp content tip to a captured string and then sets its text
 * size to 16.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SmsRegisterSp;

/**
 * SmsRegisterSp中设置提示文本及字号的任务
 * 
 */
public class SmsRegisterSpSetTextSized implements Runnable{
    
    final SmsRegisterSp owner;
    final String text;
    
    public SmsRegisterSpSetTextSized(SmsRegisterSp sDRSplash, String text) {
        this.owner = sDRSplash;
        this.text = text;
    }

    @Override
    public void run() {
        SmsRegisterSp.getContentTip(this.owner).setText(this.text);
        // TextView.setTextSize(float) takes scaled-pixel units, so the size follows the user's
        // font scale.
        SmsRegisterSp.getContentTip(this.owner).setTextSize(16f);
    }
    
}
