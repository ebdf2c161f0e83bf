/*
 * Handler that turns messages into work on the bookable-securities screen. Code 6 re-enables input
 * and refills the stock code field with the string in obj. Code 8 re-enables input and queries the
 * stock code in obj. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

/**
 * 消息处理
 */
public class BookableSecuritiesMessageHandler extends Handler {
    
    final RzrqZrtYyjeBookableSecurities securities;

    private BookableSecuritiesMessageHandler(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }
    
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 6:
            RzrqZrtYyjeBookableSecurities.setInputEnabled(securities,true);
            // Clearing the field first means the text watcher sees two edits, an empty field and
            // then the new code, with changed set to true before the second.
            RzrqZrtYyjeBookableSecurities.getStockCodeEdit(securities).setText(null);
            RzrqZrtYyjeBookableSecurities.getStockCodeEdit(securities).clearFocus();
            if (RzrqZrtYyjeBookableSecurities.getStockCodeEdit(securities) != null) {
                RzrqZrtYyjeBookableSecurities.setCodeChanged(securities,true);
                RzrqZrtYyjeBookableSecurities.getStockCodeEdit(securities).setText((String) msg.obj);
            }
            break;
        case 8:
            RzrqZrtYyjeBookableSecurities.setInputEnabled(securities,true);
            // obj must be a String for codes 6 and 8, or the cast throws.
            String stockCode = (String) msg.obj;
            RzrqZrtYyjeBookableSecurities.queryStock(securities,stockCode);
            break;
        default:
            break;
        }
    }
    
    /**
     * The text watcher argument is unused; this public constructor only forwards to the private
     * one.
     */
    public BookableSecuritiesMessageHandler(RzrqZrtYyjeBookableSecurities securities, BookableSecuritiesTextWatcher textWatcher) {
        this(securities);
    }

}
