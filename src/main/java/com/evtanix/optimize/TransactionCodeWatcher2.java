/*
 * Checks the stock code typed into the transaction panel and starts a code lookup once a full code
 * is present. beforeTextChanged stores the old text on the transaction, and afterTextChanged reads
 * the input field itself and decides by length and content. A flag on the transaction is set while
 * fewer than six digits are present and cleared when a request is sent, so each code of six or
 * more digits is requested only once. TransactionMessageHandler2 also sets this flag before it
 * puts text into the field.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 交易面板股票代码输入监视
 * 
 */
public class TransactionCodeWatcher2 implements TextWatcher {
    public TransactionCodeWatcher2(XinSBTransaction s) {
        super();
        this.transaction = s;
    }

    final XinSBTransaction transaction;

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        String code = s.toString();
        // 记录修改前的代码
        XinSBTransaction.setPreviousCode(transaction, code);
    }

    public void afterTextChanged(Editable s) {
        // The text is read from the stock code input rather than from s; a null Editable counts as
        // empty, which ends the call.
        String code = XinSBTransaction.getStockCodeInput(transaction).getText() == null ? ""
                : XinSBTransaction.getStockCodeInput(transaction).getText().toString();
        if (code == null || code.length() <= 0) {
            return;
        }

        // 是否输入的为数字
        boolean isDigtalOnly = transaction.isDigital(code);
        if (isDigtalOnly) {
            // Below six digits the request flag is set again, and any prefix that
            // DateUtil.isValidInput rejects, whatever its length, triggers onInvalidCode; valid
            // prefixes do nothing.
            if (code.length() < 6) {
                XinSBTransaction.setCodeRequestEnabled(transaction, true);
                if (code.length() == 1 && DateUtil.isValidInput(code)) {
                    // nothing
                }
                else if (code.length() == 1 && !DateUtil.isValidInput(code)) {
                    // 第一个字符错误
                    XinSBTransaction.onInvalidCode(transaction);
                }
                else if (code.length() == 2 && DateUtil.isValidInput(code)) {
                    // nothing
                }
                else if (code.length() == 2 && !DateUtil.isValidInput(code)) {
                    // 前两个字符错误
                    XinSBTransaction.onInvalidCode(transaction);
                }
                else if (code.length() > 2 && DateUtil.isValidInput(code)) {
                    // nothing
                }
                else if (code.length() > 2 && !DateUtil.isValidInput(code)) {
                    // 代码前缀错误
                    XinSBTransaction.onInvalidCode(transaction);
                }
            }
            else if (XinSBTransaction.isCodeRequestEnabled(transaction)) {
                // This is reached only at six or more digits with the flag set. Typing "12345"
                // sets it, and "123456" sends one request with type 8 and clears it if
                // isXinSBStockCode accepts the code. Changing the text to "123457" then sends
                // nothing until it drops below six digits.
                if (transaction.isXinSBStockCode(code)) {
                    XinSBTransaction.setCodeRequestEnabled(transaction, false);
                    // 设置股票代码
                    XinSBTransaction.setStockCode(transaction, code);
                    XinSBTransaction.requestByCode(transaction, code, 8);
                }
                else {
                    XinSBTransaction.onInvalidCode(transaction);
                }
            }
        }
        else {
            // Text with a non-digit is reported only once it is six or more characters long;
            // shorter mixed text is left alone.
            if (code.length() >= 6) {
                // 字符错误
                XinSBTransaction.onInvalidCode(transaction);
            }

        }

    }
}
