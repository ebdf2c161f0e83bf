/*
 * Watches the page's stock-code field and sends one code query, with type 7, each time the text
 * reaches exactly six characters. A need-query flag makes a completed entry trigger one lookup,
 * not one per edit.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

public class CodeInputWatcher3 implements TextWatcher {
    final RzrqZjhk page;

    public CodeInputWatcher3(RzrqZjhk page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stores the text as it was before each edit on the page.
        RzrqZjhk.setLastInput(this.page, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (RzrqZjhk.getStockCodeEdit(this.page).getText() != null) {
            String code = RzrqZjhk.getStockCodeEdit(this.page).getText().toString();
            if (code.length() > 0 && code.length() < 6) {
                RzrqZjhk.setInputIncomplete(this.page, true);
            }
            if (code.length() < 6) {
                RzrqZjhk.setNeedQuery(this.page, true);
            }
            // Typing the sixth digit sends one request and clears the flag. Replacing a character
            // while the length stays six sends nothing until the length drops below six, which
            // re-arms the flag.
            if (code.length() == 6 && RzrqZjhk.isNeedQuery(this.page)) {
                RzrqZjhk.setNeedQuery(this.page, false);
                RzrqZjhk.sendCodeRequest(this.page, code, 7);
            }
        }
    }
}
