/*
 * Holds an input box, its cell item and the id of the custom keyboard that serves it for the fund
 * allocation page; callers fill in the public fields.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ZjZjdbInputHelper - 输入框与其自绘键盘
 */
public class ZjZjdbInputHelper {

    public EditText editText;
    public CellItem cellItem;
    public int keyboardId;
    final zjZjdb fundAllocationView;

    /**
     * The second argument is ignored.
     */
    public ZjZjdbInputHelper(zjZjdb fundAllocationView, Object unused) {
        this.fundAllocationView = fundAllocationView;
    }
}
