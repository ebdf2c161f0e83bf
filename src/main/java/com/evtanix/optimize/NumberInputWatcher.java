/*
 * Text watcher that keeps a ChicangSettingItemView's edit field numeric. beforeTextChanged keeps
 * the pre-edit text. afterTextChanged tests the new text against the view's unsigned and signed
 * patterns. On a failure it removes the character just before the cursor.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.ChicangSettingItemView;

import java.util.regex.Matcher;

public class NumberInputWatcher implements TextWatcher {
    private CharSequence lastText;
    final ChicangSettingItemView view;
    private int selectionStart;
    private int selectionEnd;

    public NumberInputWatcher(ChicangSettingItemView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Kept so that afterTextChanged skips validation when lastText is null or empty.
        lastText = charSequence;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        selectionStart = ChicangSettingItemView.getEditText(view).getSelectionStart();
        selectionEnd = ChicangSettingItemView.getEditText(view).getSelectionEnd();
        // Example: "12" with "a" typed at the end becomes "12a", which fails both patterns, and
        // the selection is 3..3.
        if (lastText != null && !"".equals(lastText) && !isValidNumber(ChicangSettingItemView.getEditText(view).getText().toString())) {
            if (selectionStart >= 1) {
                // Deletes from selectionStart-1 to selectionEnd, here 2..3, giving "12" with the
                // cursor restored to 2. At selectionStart 0 nothing is removed.
                editable.delete(selectionStart - 1, selectionEnd);
                int cursor = selectionStart - 1;
                ChicangSettingItemView.getEditText(view).setText(editable);
                // The cursor is placed where the deleted character was.
                ChicangSettingItemView.getEditText(view).setSelection(cursor);
            }
        }
    }

    /**
     * True when either pattern matches the whole text; null always gives false.
     */
    public boolean isValidNumber(CharSequence text) {
        if (text != null) {
            Matcher unsignedMatcher = ChicangSettingItemView.getUnsignedPattern().matcher(text);
            Matcher signedMatcher = ChicangSettingItemView.getSignedPattern().matcher(text);
            if (unsignedMatcher.matches() || signedMatcher.matches()) {
                return true;
            }
        }
        return false;
    }
}
