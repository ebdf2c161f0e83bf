/*
 * Runnable that carries a view and parallel text and int tables, and hands them to
 * WeiTuoChichangPersonalCapital.setTableData when run, so the table update can be executed later.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

public class CapitalTableUpdateTask implements Runnable {
    final WeiTuoChichangPersonalCapital capital;
    final View view;
    final String[][] texts;
    final int[][] values;

    public CapitalTableUpdateTask(WeiTuoChichangPersonalCapital capital, View view,
                                  String[][] texts, int[][] values) {
        this.capital = capital;
        this.view = view;
        this.texts = texts;
        this.values = values;
    }

    @Override
    public void run() {
        // The arrays are held by reference, so changes made to them after construction are what
        // gets applied.
        WeiTuoChichangPersonalCapital.setTableData(this.capital, this.view, this.texts, this.values);
    }
}
