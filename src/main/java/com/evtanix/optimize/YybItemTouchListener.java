/*
 * Touch handler on a pass-type row. It switches the login's pass type to the id at this row's
 * position and schedules YybSelectRunnable.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

class YybItemTouchListener implements View.OnTouchListener {
    final YybListAdapter adapter;
    final int position;
    final String text;
    
    YybItemTouchListener(YybListAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A position beyond the id array does nothing but still consumes the event. For example,
        // with three ids, position 3 is skipped.
        if (position < WeituoLogin.getPassTypeIds(adapter.login).length) {
            final int id = WeituoLogin.getPassTypeIds(adapter.login)[position];
            // The pass type is updated only when the id differs from the current one, yet the
            // runnable is posted either way.
            if (WeituoLogin.getPosition(adapter.login) != id) {
                WeituoLogin.callUpdatePassType(adapter.login, id);
                WeituoLogin.setPosition(adapter.login, id);
            }
            adapter.login.post(new YybSelectRunnable(this));
        }
        return true;
    }
}
