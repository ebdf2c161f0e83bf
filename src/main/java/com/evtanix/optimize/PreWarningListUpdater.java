/*
 * Runnable that loads a list into one of the list view's two adapters, chosen by the view's state,
 * attaches that adapter to the list, and refreshes the titles with the item count.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CheckPreWarningListView;

import java.util.ArrayList;

public class PreWarningListUpdater implements Runnable {
    final CheckPreWarningListView view;
    final ArrayList items;

    public PreWarningListUpdater(CheckPreWarningListView view, ArrayList items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void run() {
        PreWarningAdapter adapter = null;
        // State 1 and state 3 each have their own adapter.
        if (CheckPreWarningListView.getState(this.view) == 1) {
            adapter = CheckPreWarningListView.getWarningAdapter(this.view);
        } else if (CheckPreWarningListView.getState(this.view) == 3) {
            adapter = CheckPreWarningListView.getWarnedAdapter(this.view);
        }
        // Null or empty input clears the chosen adapter instead of setting an empty list.
        if (this.items == null || this.items.size() <= 0) {
            adapter.clearItems();
        } else {
            adapter.setItems(this.items);
        }
        // The count given to updateTitles is 0 for null or empty input and otherwise the list
        // size, e.g. 4 for a four-item list.
        int itemCount = 0;
        if (this.items != null && this.items.size() > 0) {
            itemCount = Integer.valueOf(this.items.size()).intValue();
        }
        CheckPreWarningListView.getListView(this.view).setAdapter(adapter);
        CheckPreWarningListView.updateTitles(this.view, itemCount);
    }
}
