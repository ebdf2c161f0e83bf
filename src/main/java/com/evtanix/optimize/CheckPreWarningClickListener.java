/*
 * Click handler that ignores the clicked view and the held list view. It dispatches request
 * message (1, 2820) through the application context, then sends a stock request with the fixed
 * string 2105.0.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * 点击查看预警信息的监听器
 */
public class CheckPreWarningClickListener implements View.OnClickListener {

    final CheckPreWarningListView view;

    public CheckPreWarningClickListener(CheckPreWarningListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        RequestMessage getMessage = new RequestMessage(1, 2820);
        if ( getMessage != null) {
			AppContext.dispatchEvent(getMessage);
		}
        AppContext.sendStockRequest("2105.0");
    }

}
