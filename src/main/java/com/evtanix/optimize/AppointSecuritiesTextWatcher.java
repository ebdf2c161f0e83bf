/*
 * Stock code field watcher. Before each edit it saves the old text. After each edit it stores a
 * non-empty code from the field. When that code reaches exactly six characters while input is
 * enabled, it clears the changed flag, records the code as the last queried one and sends a query;
 * shorter codes only mark the code as changed.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 委托数据变化监听器
 */
public class AppointSecuritiesTextWatcher implements TextWatcher {
    
    final RzrqZrtYyjrAppointSecurities securities;

    public AppointSecuritiesTextWatcher(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        RzrqZrtYyjrAppointSecurities.setBeforeText(securities,s.toString());
    }

    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty text. The text comes from the screen's own field rather
        // than the s argument.
        String numOrCodeString = RzrqZrtYyjrAppointSecurities.getStockCodeEdit(securities).getText() == null ? "" :
                RzrqZrtYyjrAppointSecurities.getStockCodeEdit(securities).getText().toString();

        if (numOrCodeString != null && numOrCodeString.length() > 0) {
            // 保存股票代码
            RzrqZrtYyjrAppointSecurities.setStockCode(securities,numOrCodeString);

            int mode = RzrqZrtYyjrAppointSecurities.getStockCode(securities).length();
            // Example: the sixth digit of 600519 triggers a query; 60051 only sets the changed
            // flag; a seventh character only stores the code. Deleting all text stores nothing, so
            // the previous code stays on the screen.
            if (mode < 6) {
                RzrqZrtYyjrAppointSecurities.setCodeChanged(securities,true);
            } else if ((mode == 6) && RzrqZrtYyjrAppointSecurities.isInputEnabled(securities)) {
                RzrqZrtYyjrAppointSecurities.setCodeChanged(securities,false);
                RzrqZrtYyjrAppointSecurities.setLastQueryCode(securities,RzrqZrtYyjrAppointSecurities.getStockCode(securities));
                RzrqZrtYyjrAppointSecurities.sendQuery(securities,RzrqZrtYyjrAppointSecurities.getStockCode(securities), 8);
            }
        }
    }
}
