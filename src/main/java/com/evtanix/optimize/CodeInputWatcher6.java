/*
 * Watches the code input and saves the text as it was before each edit on the transaction. When
 * the text reaches exactly six characters, it stores that text as the stock code and posts it with
 * message code 8. The canRequest flag lets this fire once per six-character entry and re-arms when
 * the text drops below six.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class CodeInputWatcher6 implements TextWatcher {
    
    public CodeInputWatcher6(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    final GuoJinRzrqTransaction transaction;
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        GuoJinRzrqTransaction.setPreviousText(transaction, s.toString());
    }
    
    public void afterTextChanged(Editable s) {
        if (GuoJinRzrqTransaction.getCodeInput(transaction).getText() == null) {
            return;
        }
        String curText = GuoJinRzrqTransaction.getCodeInput(transaction).getText().toString();
        if (curText.length() < 6) {//当用户删除输入的code值，切code长小于6位是，设置可以弹出历史记录选择
            GuoJinRzrqTransaction.setCanRequest(transaction, true);
        }
        // For example, typing "60000" and then a sixth digit fires once. Replacing the text
        // without it ever going below six characters does not fire again.
        if (curText.length() == 6 && GuoJinRzrqTransaction.canRequest(transaction)) {
            GuoJinRzrqTransaction.setCanRequest(transaction, false);
            GuoJinRzrqTransaction.setStockCode(transaction, curText);
            GuoJinRzrqTransaction.postCodeMessage(transaction, curText, 8);
        }
    }
    
}
