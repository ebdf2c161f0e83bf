/*
 * Holds the five text columns of one row for ZrtYdzgListAdapter, which copies column1 to column5
 * into the matching TextViews of a ZrtYdzgViewHolder. Columns start null and are set through the
 * setters; the owner is fixed at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;

public class ZrtYdzgItem {
    final RzrzZrtYdzgkt owner;

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getColumn3() {
        return column3;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    public String getColumn4() {
        return column4;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    public String getColumn5() {
        return column5;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }

    /**
     * Column values in display order: column1 fills the view with id result0, and column5 the one
     * with id result4.
     */
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;

    public ZrtYdzgItem(RzrzZrtYdzgkt owner) {
        this.owner = owner;
    }
}
