/*
 * Click listener that opens the text-size dialog of its ZiXunDetailXINan owner, whichever view was
 * clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.ZiXunDetailXINan;

public class DetailClickListener implements View.OnClickListener {
    final ZiXunDetailXINan owner;

    public DetailClickListener(ZiXunDetailXINan ziXunDetailXINan) {
        this.owner = ziXunDetailXINan;
    }

    @Override
    public void onClick(View v) {
        ZiXunDetailXINan.openTextSizeDialog(owner);
    }
}
