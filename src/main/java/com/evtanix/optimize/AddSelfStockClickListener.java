/*
 * Handles a tap on a search-log row's add icon. The view's tag carries the stock code, which is
 * passed to SearchLogListAdapter.addSelfStock.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ImageView;

class AddSelfStockClickListener implements View.OnClickListener {
    final SearchLogListAdapter adapter;

    AddSelfStockClickListener(SearchLogListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if (view.getTag() != null) {
            this.adapter.addSelfStock((String) view.getTag());
            // The icon switches to the added image and loses its listener right away, whatever the
            // request's outcome, so a second tap sends nothing.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(this.adapter.addedIcon);
                view.setOnClickListener(null);
            }
        }
    }
}
