/*
 * Runnable that hides the soft keyboard for the window holding the given view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoHideKeyboardTask implements Runnable
{
    final YhlcProductInfoQuery query;
    final View view;

    public ProductInfoHideKeyboardTask(YhlcProductInfoQuery query, View view)
    {
        this.query = query;
        this.view = view;
    }

    /**
     * The string "input_method" is Context.INPUT_METHOD_SERVICE, and 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    @Override
    public void run()
    {
        ((InputMethodManager) query.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
}
