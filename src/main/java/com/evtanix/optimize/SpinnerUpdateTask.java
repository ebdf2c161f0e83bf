/*
 * When run, writes the chosen item's text into the spinner_view inside a KFSJJjjsg page's spinner
 * container.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SpinnerUpdateTask implements Runnable {
    final String[] items;
    final int position;
    final KFSJJjjsg page;

    public SpinnerUpdateTask(KFSJJjjsg page, String[] items, int position) {
        this.page = page;
        this.items = items;
        this.position = position;
    }

    public void run() {
        // Null or empty items skip the update; position must lie in 0..items.length-1, e.g. 0 to 2
        // for three items, or the array access throws.
        if (this.items != null && this.items.length > 0) {
            ((TextView) KFSJJjjsg.getSpinnerContainer(this.page).findViewById(R.id.spinner_view)).setText(this.items[this.position]);
        }
    }
}
