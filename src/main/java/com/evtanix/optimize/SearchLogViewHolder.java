/*
 * Caches a search-log row's text and icon views, so getView looks them up once per inflated row.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

class SearchLogViewHolder {
    TextView codeView;
    TextView nameView;
    final SearchLogListAdapter owner;
    TextView priceView;
    ImageView selfCodeIcon;
    TextView tipView;

    SearchLogViewHolder(SearchLogListAdapter owner) {
        this.owner = owner;
    }
}
