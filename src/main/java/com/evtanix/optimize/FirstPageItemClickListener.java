/*
 * Opens the entry behind a tapped grid cell by passing it to the owner's openEntry.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class FirstPageItemClickListener implements AdapterView.OnItemClickListener {
    final FirstPageXiNan owner;
    
    public FirstPageItemClickListener(FirstPageXiNan owner) {
        this.owner = owner;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's item at this position must be an EntryItem; a null item is ignored rather
        // than opened.
        EntryItem item = (EntryItem) parent.getItemAtPosition(position);

        if (item == null) {
            return;
        }
        this.owner.openEntry(item);
    }
}
