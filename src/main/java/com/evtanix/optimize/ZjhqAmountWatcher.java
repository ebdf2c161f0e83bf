/*
 * Watches the code input of a RzrqZxZjhq panel and starts an amount query when the code reaches
 * six characters after having been shorter. Before each change, the prior text is saved on the
 * owner as the last amount.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

/**
 * 代码输入监听
 */
public class ZjhqAmountWatcher implements TextWatcher {

    final RzrqZxZjhq owner;

    public ZjhqAmountWatcher(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // 输入6位代码后触发查询
        if (RzrqZxZjhq.getCodeView(owner).getText() != null) {

            // The code view's text is read here, not the editable passed in.
            String code = RzrqZxZjhq.getCodeView(owner).getText().toString();
            // 1 to 5 characters marks input as started; empty text does not.
            if (code.length() > 0 && code.length() < 6) {
                RzrqZxZjhq.setInputStarted(owner, true);
            }

            // Any length below 6, including empty, marks input as incomplete, which allows the
            // next query.
            if (code.length() < 6) {
                RzrqZxZjhq.setInputIncomplete(owner, true);
            }

            // The flag makes the query fire once each time the length reaches 6. For example,
            // typing 123456 queries and clears the flag, and edits that keep the length at 6 do
            // not query again until the text drops below 6. Lengths above 6 never query.
            if(code.length() == 6 && RzrqZxZjhq.isInputIncomplete(owner)) {
                RzrqZxZjhq.setInputIncomplete(owner, false);
                RzrqZxZjhq.queryAmount(owner, code, 7);
                RzrqZxZjhq.setCachedCode(owner, code);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Stores the text as it was before the edit.
        RzrqZxZjhq.setLastAmount(owner, text.toString());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

}
