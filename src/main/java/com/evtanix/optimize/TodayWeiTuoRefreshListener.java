/*
 * Calls refreshRequest on the XinSBTodayWeiTuo panel for every click, whichever view the listener
 * is attached to.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTodayWeiTuo;

/**
 * 刷新按钮监听器
 * 
 */
public class TodayWeiTuoRefreshListener implements View.OnClickListener {
    final XinSBTodayWeiTuo panel;

    public TodayWeiTuoRefreshListener(XinSBTodayWeiTuo panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.refreshRequest();
    }
}
