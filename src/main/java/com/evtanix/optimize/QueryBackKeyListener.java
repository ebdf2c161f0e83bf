/*
 * Key listener that hands only the back key to the query page's handleBackActionOf and returns
 * that result as the consumed flag. Every other key returns false, so normal handling goes on.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * 监听后退键
 *
 */
public class QueryBackKeyListener implements View.OnKeyListener {

    final zxgzGPGPQuery query;

    public QueryBackKeyListener(zxgzGPGPQuery c) {
        query = c;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return zxgzGPGPQuery.handleBackActionOf(query);
        }
        return false;
    }

}
