/*
 * Watches text edits for GuoJinRzrqZjhk: before each change it saves the old text on the owner,
 * and after each change it checks the code field and posts what 7 once a six-character code is
 * complete.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class ZjhkTextWatcher implements TextWatcher {
    final GuoJinRzrqZjhk owner;

    public ZjhkTextWatcher(GuoJinRzrqZjhk owner) {
        this.owner = owner;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        GuoJinRzrqZjhk.setTextBeforeChange(owner, s.toString());
    }

    public void afterTextChanged(Editable s) {
        // Reads the owner's code field rather than s. Below six characters the request is
        // re-armed: typing the sixth character posts once, deleting one re-arms, and retyping
        // posts again. Text longer than six characters neither posts nor re-arms.
        if (GuoJinRzrqZjhk.getCodeEdit(owner).getText() != null) {
            String txt = GuoJinRzrqZjhk.getCodeEdit(owner).getText().toString();
            if (txt.length() < 6) {
                GuoJinRzrqZjhk.setCanRequest(owner, true);
            }
            // a complete six-character code triggers a single request
            if (txt.length() == 6 && GuoJinRzrqZjhk.canRequest(owner)) {
                GuoJinRzrqZjhk.setCanRequest(owner, false);
                GuoJinRzrqZjhk.postHandlerMessage(owner, txt, 7);
            }
        }
    }
}
