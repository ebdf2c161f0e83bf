/*
 * Runnable that sets a TextView's text color to -1, the ARGB int 0xFFFFFFFF, which is opaque
 * white.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.view.TextViewBar;

public class SetTextWhiteRunnable implements Runnable {
    final TextViewBar bar;
    final TextView textView;

    public SetTextWhiteRunnable(TextViewBar bar, TextView textView) {
        this.bar = bar;
        this.textView = textView;
    }

    public void run() {
        this.textView.setTextColor(-1);
    }
}
