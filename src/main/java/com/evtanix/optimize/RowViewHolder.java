/*
 * Holds references to eight TextView cells of one table row, with package-private fields and
 * constructor.
 */
package com.evtanix.optimize;

import android.widget.TextView;

public class RowViewHolder {
    TextView cell1;
    TextView cell2;
    TextView cell3;
    TextView cell4;
    TextView cell5;
    TextView cell6;
    TextView cell7;
    TextView cell8;

    RowViewHolder() {
    }
}
