/*
 * Key listener for the FirstPageNaviBarQS that returns false for every key, so each event goes on
 * to the view's default handling.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.FirstPageNaviBarQS;

public class NaviBarQSKeyListener implements View.OnKeyListener {

    final FirstPageNaviBarQS naviBarQS;

    public NaviBarQSKeyListener(FirstPageNaviBarQS firstPageNaviBarQS) {
        naviBarQS = firstPageNaviBarQS;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
