/*
 * Keeps the title and source text views of one news row for reuse.
 */
package com.evtanix.optimize;

import android.widget.TextView;

public class NewsItemViewHolder {
    TextView titleView;
    TextView sourceView;

    NewsItemViewHolder() {
    }
}
