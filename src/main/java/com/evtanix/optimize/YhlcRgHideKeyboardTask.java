/*
 * Runnable that hides the soft keyboard of the window holding the given view, using the YhlcRg's
 * context for the input method service; the flag 2 is HIDE_NOT_ALWAYS.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

public class YhlcRgHideKeyboardTask implements Runnable
{
    final YhlcRg rg;
    final View view;

    public YhlcRgHideKeyboardTask(YhlcRg rg, View view)
    {
        this.rg = rg;
        this.view = view;
    }

    @Override
    public void run()
    {
        ((InputMethodManager) rg.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
}
