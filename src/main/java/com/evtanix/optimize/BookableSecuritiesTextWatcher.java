/*
 * Stock code field watcher for the bookable-securities screen. Before an edit it saves the old
 * text. After an edit it reads the field and takes one of two paths: an emptied field after a
 * query resets the query and clears the saved code or name, depending on query type; a
 * six-character code while input is enabled is stored and queried.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

// 股票代码输入变化监听器
public class BookableSecuritiesTextWatcher implements TextWatcher {
    
    final RzrqZrtYyjeBookableSecurities securities;
    
    public BookableSecuritiesTextWatcher(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }
    
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
    

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        RzrqZrtYyjeBookableSecurities.setBeforeText(securities, s.toString());

    }
    
    public void afterTextChanged(Editable s) {
        if (RzrqZrtYyjeBookableSecurities.getStockCodeEdit(securities).getText() != null) {
            String numOrCodeString = RzrqZrtYyjeBookableSecurities.getStockCodeEdit(securities).getText()
                    .toString();

            // Any length under six, zero included, marks the code as changed before the reset
            // check below runs.
            if (numOrCodeString.length() < 6) {
                RzrqZrtYyjeBookableSecurities.setCodeChanged(securities,true);
            }

            // Example: after a query, deleting all text resets the search. Query type 0 clears the
            // saved code, type 1 clears the saved name, and other types clear neither.
            if (RzrqZrtYyjeBookableSecurities.hasQueried(securities) && numOrCodeString.length() == 0
                    && RzrqZrtYyjeBookableSecurities.isInputEnabled(securities)) {
                RzrqZrtYyjeBookableSecurities.setHasQueried(securities,false);
                RzrqZrtYyjeBookableSecurities.resetQuery(securities);
                RzrqZrtYyjeBookableSecurities.setInputEnabled(securities,true);
                if (RzrqZrtYyjeBookableSecurities.getQueryType(securities) == 0) {
                    RzrqZrtYyjeBookableSecurities.setQueryCode(securities,"");
                } else if (RzrqZrtYyjeBookableSecurities.getQueryType(securities) == 1) {
                    RzrqZrtYyjeBookableSecurities.setQueryName(securities,"");
                }       
            } else if (numOrCodeString.length() == 6 && RzrqZrtYyjeBookableSecurities.isInputEnabled(securities)) {
                RzrqZrtYyjeBookableSecurities.setCodeChanged(securities,false);
                RzrqZrtYyjeBookableSecurities.setStockCode(securities,numOrCodeString);
                RzrqZrtYyjeBookableSecurities.sendQuery(securities,numOrCodeString, 8);
            }
        }
    }
}
