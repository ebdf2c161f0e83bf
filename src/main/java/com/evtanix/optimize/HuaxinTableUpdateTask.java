/*
 * Runnable that holds a target view and parallel text and int tables for
 * WeiTuoChichangPersonalCapitalHuaxin and applies them through setTableData when run, so the table
 * is filled on the thread that executes the task.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapitalHuaxin;

public class HuaxinTableUpdateTask implements Runnable {
    final WeiTuoChichangPersonalCapitalHuaxin huaxin;
    final View view;
    final String[][] texts;
    final int[][] values;

    public HuaxinTableUpdateTask(WeiTuoChichangPersonalCapitalHuaxin huaxin, View view,
                                 String[][] texts, int[][] values) {
        this.huaxin = huaxin;
        this.view = view;
        this.texts = texts;
        this.values = values;
    }

    @Override
    public void run() {
        // The arrays are held by reference, so edits made after construction are what gets
        // applied.
        WeiTuoChichangPersonalCapitalHuaxin.setTableData(this.huaxin, this.view, this.texts, this.values);
    }
}
