/*
 * Check-box listener for one row of XtlcKhListAdapter: it writes 1 or 0 into the XtlcKh
 * selected-state array at its fixed position, then refreshes the select text and the selection
 * state.
 */
package com.evtanix.optimize;

import android.widget.CompoundButton;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

class XtlcKhItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final XtlcKhListAdapter adapter;
    final int position;

    XtlcKhItemCheckListener(XtlcKhListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked) {
            // position must lie within the selected-state array, or this write throws.
            XtlcKh.getSelectedState(this.adapter.kh)[this.position] = 1;
        } else {
            XtlcKh.getSelectedState(this.adapter.kh)[this.position] = 0;
        }

        XtlcKh.refreshSelectText(this.adapter.kh);
        XtlcKh.updateSelectState(this.adapter.kh);
    }
}
