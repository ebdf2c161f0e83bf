package com.evtanix.optimize;

import android.view.View;
import android.widget.ImageView;

/**
 * Click on the add icon: adds the code stored in the tag to favorites, then marks the icon as
 * added.
 */
class AddSelfStockClickListener implements View.OnClickListener {
    final SearchLogListAdapter adapter;

    AddSelfStockClickListener(SearchLogListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View arg0) {
        // Views without a code tag are ignored.
        if (arg0.getTag() != null) {
            this.adapter.addSelfStock((String) arg0.getTag());
            if (arg0 instanceof ImageView) {
                ((ImageView) arg0).setImageDrawable(this.adapter.addedIcon);
                // Removing the listener stops a second add from the same icon.
                arg0.setOnClickListener(null);
            }
        }
    }
}
