/*
 * Adds a back-key hook to AutoCompleteTextView. When a listener is set, the back key reports the
 * listener's hideSoftKeyboard result instead of the default one.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import com.evtanix.optimize.SoftKeyboardHideable;

public class StockSearchAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Set by StockSearch to itself; stays null until setOnHideSoftKeyboardListener is called.
     */
    private SoftKeyboardHideable hideKeyboardListener;
   
    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StockSearchAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchAutoCompleteTextView(Context context) {
        super(context);
    }
    
    public void setOnHideSoftKeyboardListener(SoftKeyboardHideable listener){
        hideKeyboardListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default key handling always runs first. For back, its result is then replaced by
        // whether the listener closed something.
        boolean superKeyDown = super.onKeyDown(keyCode, event);
        if(keyCode == KeyEvent.KEYCODE_BACK && hideKeyboardListener != null){
            return hideKeyboardListener.hideSoftKeyboard();
        }
        return superKeyDown;
    }

}
