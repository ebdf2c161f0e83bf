/*
 * Click handler that dismisses its dialog if one was given and otherwise does nothing; the
 * transform page reference is kept but not read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

public class NullSafeDismissListener implements View.OnClickListener {
    final RzrqYzzzTransform transform;
    final Dialog dialog;

    public NullSafeDismissListener(RzrqYzzzTransform transform, Dialog dialog) {
        this.transform = transform;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
