/*
 * Watches the RzrqZxMqhq stock code field. Before each edit it saves the old text. After each edit
 * it stores the new text as the stock code and starts the lookups when the code reaches six
 * characters. A needRequest flag kept in RzrqZxMqhq is set while the code is shorter than six and
 * cleared once the lookups fire. Deleting back below six therefore re-arms the lookups.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqZxMqhq;

public class CodeInputWatcher4 implements TextWatcher {
    final RzrqZxMqhq mqhq;

    public CodeInputWatcher4(RzrqZxMqhq instance) {
        this.mqhq = instance;
    }

    @Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        RzrqZxMqhq.setPreviousText(mqhq, charsequence.toString());
    }

    @Override
	public void afterTextChanged(Editable editable) {
        // A null Editable becomes the empty string, which skips every update, so an emptied field
        // leaves the stored stock code unchanged.
        String s = RzrqZxMqhq.getCodeEditText(mqhq).getText() == null ? "" : RzrqZxMqhq.getCodeEditText(mqhq).getText().toString();
        if ((s != null) && (s.length() > 0)) {
            RzrqZxMqhq.setStockCode(mqhq, s);
            // Example: typing 60000 sets the flag, the sixth digit fires the three lookups once,
            // and a seventh character matches neither branch.
            if (RzrqZxMqhq.getStockCode(mqhq).length() < 6) {
                RzrqZxMqhq.setNeedRequest(mqhq, true);
            } else if ((RzrqZxMqhq.getStockCode(mqhq).length() == 6) && (RzrqZxMqhq.isNeedRequest(mqhq))) {
                // A complete six-digit code triggers the lookups once
                RzrqZxMqhq.setNeedRequest(mqhq, false);
                RzrqZxMqhq.onStockCodeEntered(mqhq, RzrqZxMqhq.getStockCode(mqhq));
                RzrqZxMqhq.requestStockData(mqhq, RzrqZxMqhq.getStockCode(mqhq), 8);
                RzrqZxMqhq.requestStockPrice(mqhq, RzrqZxMqhq.getStockCode(mqhq));
            }
        }
    }
}
