/*
 * Click listener that dispatches a RequestMessage(1, 2299) through AppContext on any click,
 * whichever view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.ViewSearch;

public class SearchClickListener implements View.OnClickListener {
    final ViewSearch search;

    public SearchClickListener(ViewSearch search) {
        this.search = search;
    }

    public void onClick(View v) {
        AppContext.dispatchEvent(new RequestMessage(1, 2299));
    }
}
