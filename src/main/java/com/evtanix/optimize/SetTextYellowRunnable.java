/*
 * Runnable that, each time it runs, sets the given TextView's text color to Color.YELLOW, the
 * fully opaque ARGB yellow.
 */
package com.evtanix.optimize;

import android.graphics.Color;
import android.widget.TextView;

import com.evtanix.android.view.TextViewBar;

public class SetTextYellowRunnable implements Runnable {
    final TextViewBar bar;
    final TextView textView;

    public SetTextYellowRunnable(TextViewBar bar, TextView textView) {
        this.bar = bar;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setTextColor(Color.YELLOW);
    }
}
