/*
 * Back button handler for a TitleBar. If the bar has a back listener, it gets onBackAction;
 * otherwise a UiEvent built with code 1 is dispatched through AppContext.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.view.TitleBar;

public class BackClickListener implements View.OnClickListener {
    final TitleBar bar;

    public BackClickListener(TitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        if (TitleBar.getBackListener(this.bar) != null) {
            TitleBar.getBackListener(this.bar).onBackAction();
        } else {
            AppContext.dispatchEvent(new UiEvent(1));
        }
    }
}
