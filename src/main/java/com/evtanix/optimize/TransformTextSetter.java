package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

/**
 * Sets the amount input's text to the given value. It must run on the UI thread.
 */
public class TransformTextSetter implements Runnable {
    final String text;
    final RzrqYzzzTransform transform;

    public TransformTextSetter(RzrqYzzzTransform transform, String text) {
        this.transform = transform;
        this.text = text;
    }

    @Override
    public void run() {
        RzrqYzzzTransform.getAmountInput(this.transform).setText(this.text);
    }
}
