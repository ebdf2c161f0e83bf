/*
 * Key listener that returns true for every key event, so the view it is set on consumes all keys
 * and none reach default handling.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.CheckPreWarningListView;

public class PreWarningKeyListener implements View.OnKeyListener {
    final CheckPreWarningListView view;

    public PreWarningKeyListener(CheckPreWarningListView listView) {
        this.view = listView;
    }

    @Override
	public boolean onKey(View view1, int i, KeyEvent keyevent) {
        return true;
    }
}
