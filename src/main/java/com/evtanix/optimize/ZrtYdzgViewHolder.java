/*
 * Caches the five column TextViews of one ZrtYdzgListAdapter row, which the adapter sets after
 * inflating; the two static getters return columnText2 and columnText5, the same as reading those
 * fields directly.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;

public class ZrtYdzgViewHolder {
    public static TextView getFifthText(ZrtYdzgViewHolder holder) {
        return holder.columnText5;
    }

    public static TextView getSecondText(ZrtYdzgViewHolder holder) {
        return holder.columnText2;
    }

    TextView columnText1;
    TextView columnText2;
    TextView columnText3;
    TextView columnText4;
    TextView columnText5;
    final RzrzZrtYdzgkt owner;

    ZrtYdzgViewHolder(RzrzZrtYdzgkt owner) {
        this.owner = owner;
    }
}
