/*
 * Click handler that dismisses its dialog without checking it; a null dialog makes the click
 * throw, unlike NullSafeDismissListener, which checks first.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

public class DismissListener implements View.OnClickListener {
    final RzrqYzzzTransform transform;
    final Dialog dialog;

    public DismissListener(RzrqYzzzTransform transform, Dialog dialog) {
        this.transform = transform;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
