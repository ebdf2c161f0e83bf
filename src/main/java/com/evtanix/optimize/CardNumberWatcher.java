/*
 * Watches the code field of a zjGfdb view. When its text is exactly six characters long, it clears
 * the name and balance fields, resets the direction and the keyboards, and sends two requests
 * through AppContext. Only afterTextChanged does any work. It reads the field through zjGfdb
 * static accessors rather than the Editable passed in.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * CardNumberWatcher - 代码输入框文本监听器
 */
public class CardNumberWatcher implements TextWatcher {
    
    /**
     * Every read and reset in afterTextChanged goes through this view instance.
     */
    final zjGfdb sharesTransferWeituoView;
    
    public CardNumberWatcher(zjGfdb sharesTransferWeituoView) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        if (zjGfdb.getCodeEdit(sharesTransferWeituoView).getText() != null) {
            String codeStr = zjGfdb.getCodeEdit(sharesTransferWeituoView).getText().toString();
            // Under six characters the spinner is shown again; seven or more characters match
            // neither branch.
            if (codeStr.length() < 6) {
                zjGfdb.setSpinnerShowing(sharesTransferWeituoView, true);
            }
            if (codeStr.length() == 6) {
                zjGfdb.getNameText(sharesTransferWeituoView).setText("");
                zjGfdb.getBalanceText(sharesTransferWeituoView).setText("");
                zjGfdb.getAvailableBalanceText(sharesTransferWeituoView).setText("");
                zjGfdb.setSelectedDirection(sharesTransferWeituoView, 0);
                zjGfdb.hideAllKeyboards(sharesTransferWeituoView);
                zjGfdb.setSpinnerShowing(sharesTransferWeituoView, false);
                
                // A null request text skips both requests, but the fields above have already been
                // cleared.
                String query = zjGfdb.getRequestText(sharesTransferWeituoView, "4491");
                if (query != null) {
                    AppContext.sendRequest(3065, 1804,
                            zjGfdb.getStockAccountIndex(sharesTransferWeituoView), query);
                    // For code 123456 the body is
                    // "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=123456", one control carrying the
                    // typed code.
                    String body = "ctrlcount=1\nctrlid_0=" + 2102 + "\nctrlvalue_0=" + codeStr;
                    AppContext.createTask(3064, 20520,
                            zjGfdb.getStockAccountIndex(sharesTransferWeituoView),
                            body, sharesTransferWeituoView, false);
                }
            }
        }
    }
}
