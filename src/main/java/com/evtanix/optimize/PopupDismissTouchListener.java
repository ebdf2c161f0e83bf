package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * Touch listener for HangQingSelfcodeTableLandscape's popup window.
 * Dismisses the popup when the user touches outside it.
 */
public class PopupDismissTouchListener implements View.OnTouchListener {
    final HangQingSelfcodeTableLandscape landscape;

    public PopupDismissTouchListener(HangQingSelfcodeTableLandscape landscape) {
        this.landscape = landscape;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            HangQingSelfcodeTableLandscape.getPopupWindow(this.landscape).dismiss();
        }
        return false;
    }
}
