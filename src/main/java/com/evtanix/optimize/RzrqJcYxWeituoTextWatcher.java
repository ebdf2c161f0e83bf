/*
 * Watches the stock code input of an RzrqJcYxWeituo page. Before each change it saves the old text
 * on the page. After each change it updates two flags by the text's length and sends one stock
 * data request once six characters are present.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class RzrqJcYxWeituoTextWatcher implements TextWatcher {
    final RzrqJcYxWeituo weituo;

    public RzrqJcYxWeituoTextWatcher(RzrqJcYxWeituo rzrqJcYxWeituo) {
        this.weituo = rzrqJcYxWeituo;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        RzrqJcYxWeituo.setInputBeforeChange(this.weituo, charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the page's input field directly rather than the editable argument, and skips all
        // work when getText returns null.
        if (RzrqJcYxWeituo.getStockCodeInput(this.weituo).getText() != null) {
            String text = RzrqJcYxWeituo.getStockCodeInput(this.weituo).getText().toString();
            // Only a non-empty partial code sets the incomplete flag. Nothing in this watcher sets
            // it back to false.
            if (text.length() > 0 && text.length() < 6) {
                RzrqJcYxWeituo.setCodeIncomplete(this.weituo, true);
            }
            // Any length under 6, including empty, rearms the request flag. Deleting one digit
            // from "600000" sets it again, so retyping that digit sends a new request.
            if (text.length() < 6) {
                RzrqJcYxWeituo.setNeedRequest(this.weituo, true);
            }
            // a full six-character code triggers a single request
            if (text.length() == 6 && RzrqJcYxWeituo.isNeedRequest(this.weituo)) {
                // The flag is cleared before the request, so later edits that keep six characters,
                // such as replacing one digit, send nothing. Lengths above 6 never request.
                RzrqJcYxWeituo.setNeedRequest(this.weituo, false);
                RzrqJcYxWeituo.requestStockData(this.weituo, text, 7);
            }
        }
    }
}
