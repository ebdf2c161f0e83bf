/*
 * Click listener that asks its YhlcRgXiNan owner to refresh its content; the clicked view is not
 * used.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.YhlcRgXiNan;

public class ClickActionListener implements View.OnClickListener {
    final YhlcRgXiNan owner;

    public ClickActionListener(YhlcRgXiNan yhlcRgXiNan) {
        this.owner = yhlcRgXiNan;
    }

    @Override
    public void onClick(View v) {
        YhlcRgXiNan.refreshContent(this.owner);
    }
}
