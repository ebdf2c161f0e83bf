/*
 * Key listener for the FirstPageNaviBar that returns false for every key, so each event goes on to
 * the view's default handling.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.FirstPageNaviBar;

public class NaviBarKeyListener2 implements View.OnKeyListener {

    final FirstPageNaviBar naviBar;

    public NaviBarKeyListener2(FirstPageNaviBar firstPageNaviBar) {
        naviBar = firstPageNaviBar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
