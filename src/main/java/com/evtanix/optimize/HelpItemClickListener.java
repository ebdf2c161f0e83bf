/*
 * Handles taps on the help list by updating HelpItem expanded flags and the list's selected index,
 * then asking HelpListAdapter to redraw.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.WeiTuoHelpList;

public class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final WeiTuoHelpList list;
    final HelpListAdapter adapter;

    public HelpItemClickListener(WeiTuoHelpList list, HelpListAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside the item list, and -1, are ignored.
        if (WeiTuoHelpList.getHelpItems(this.list) == null || WeiTuoHelpList.getHelpItems(this.list).size() <= position || position == -1) {
            return;
        }
        HelpItem item = (HelpItem) WeiTuoHelpList.getHelpItems(this.list).get(position);
        // Tapping the selected row again flips its flag. Tapping another row clears that row's
        // flag, sets the previous selection's flag back to true and moves the selection; with
        // index 2 selected, tapping 5 leaves item 5 false, item 2 true and the index at 5.
        if (position == WeiTuoHelpList.getSelectedIndex(this.list)) {
            item.expanded = !item.expanded;
        } else {
            item.expanded = false;
            if (WeiTuoHelpList.getSelectedIndex(this.list) != -1 && WeiTuoHelpList.getSelectedIndex(this.list) < WeiTuoHelpList.getHelpItems(this.list).size()) {
                ((HelpItem) WeiTuoHelpList.getHelpItems(this.list).get(WeiTuoHelpList.getSelectedIndex(this.list))).expanded = true;
            }
            WeiTuoHelpList.setSelectedIndex(this.list, position);
        }
        this.adapter.notifyDataSetChanged();
    }
}
