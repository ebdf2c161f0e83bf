/*
 * Runnable that passes two date strings to the Huaxin screen's DateSetter listener.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapitalHuaxin;

public class HuaxinSetDateTask implements Runnable {
    final WeiTuoChichangPersonalCapitalHuaxin huaxin;
    final String[][] dates;

    public HuaxinSetDateTask(WeiTuoChichangPersonalCapitalHuaxin huaxin, String[][] dates) {
        this.huaxin = huaxin;
        this.dates = dates;
    }

    @Override
    public void run() {
        // Only the first cell of rows 0 and 1 is used; dates needs at least two rows, each
        // non-empty, or run throws.
        WeiTuoChichangPersonalCapitalHuaxin.getListener(this.huaxin).setDate(this.dates[0][0], this.dates[1][0]);
    }
}
