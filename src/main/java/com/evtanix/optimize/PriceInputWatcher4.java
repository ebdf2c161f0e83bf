/*
 * Checks the price input after each edit. It rejects a leading dot or a second dot by restoring
 * the text saved before the edit, moving the cursor back and showing a toast. Accepted text then
 * sets the hint views and starts a realtime quote request. beforeTextChanged has to run first, so
 * that currentText and selectionStart hold the state before the edit.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

/** 价格输入监听器 */
public class PriceInputWatcher4 implements TextWatcher {

    final GuoJinRzrqTransaction transaction;
    
    public PriceInputWatcher4(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
        lastText = null;
        currentText = null;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        selectionStart = GuoJinRzrqTransaction.getPriceInput(transaction).getSelectionStart();
        currentText = s.toString();
    }

    public void afterTextChanged(Editable s) {
        String s_new = s.toString();//刷新后要显示在限价栏的字符串
        int beforeTempSize = s_new.length();
        StringBuffer stringbuffer2 = new StringBuffer();
        boolean flag = false;
        // lastText is set only during the restoring setText below, so this return stops that
        // nested callback from being checked again.
        if (s_new == null || s_new.equals(lastText)) {//什么都不做  
            return;
        }
        // k counts the dots. For example, "1.2.3" reaches k=2 at the second dot and is rejected,
        // and ".5" is rejected at j=0.
        for (int j = 0, k = 0; j < s_new.length(); ++j) {
            char c = s_new.charAt(j);
            if (c == '.') {
                if (j == 0) {
                    stringbuffer2.append(transaction.getResources().getString(R.string.weituo_price_notice1));
                    flag = true;
                    break;
                }
                k++;
            }
            if (k > 1) {
                stringbuffer2.append(transaction.getResources().getString(R.string.weituo_price_notice2));
                flag = true;
                break;
            }
        }

        if (flag) { //不能显示下去  
            lastText = currentText;
            int afterTempSize = lastText.length();
            GuoJinRzrqTransaction.getPriceInput(transaction).setText(lastText);
            lastText = null;
            Editable editable = GuoJinRzrqTransaction.getPriceInput(transaction).getText();
            if (editable != null) {
                // Moves the cursor back by the number of characters removed. For example, typing a
                // dot at the end of "1.2" gives selectionStart 3, with sizes 4 and 3, so
                // 3-(4-3)=2, clamped to between 0 and the text length.
                Selection.setSelection(editable, Math.max(0, Math.min(selectionStart - (beforeTempSize - afterTempSize), editable.toString().length())));
                GuoJinRzrqTransaction.getPriceInput(transaction).invalidate();

                CustomToast.makeText(transaction.getContext(), stringbuffer2.toString(), 4000, 0).show();

            }
            return;
        }
        // 有输入为空时隐藏相关视图
        String price = GuoJinRzrqTransaction.getAmountInput(transaction).getText().toString();
        // price is read from the amount input. The available hint hides when either field is
        // empty, and the quote tip hides only when the price field is empty.
        if (s_new == null || ("").equals(s_new) || price == null || ("").equals(price)) {
            GuoJinRzrqTransaction.getAvailableHintView(transaction).setVisibility(View.INVISIBLE);
            if (s_new == null || ("").equals(s_new)) {
                GuoJinRzrqTransaction.getQuoteTipView(transaction).setVisibility(View.INVISIBLE);
            }
        }

        if (s_new != null && !("").equals(s_new)) {
            // The quote listener is created once, the first time it is needed, and reused for
            // later edits.
            if (GuoJinRzrqTransaction.getQuoteRequest(transaction) == null) {
                GuoJinRzrqTransaction.setQuoteRequest(transaction, new RealtimeQuoteListener(transaction));
            }
            GuoJinRzrqTransaction.getQuoteRequest(transaction).request();
        }
    }

    /**
     * Non-null only while rejected text is being restored, so the nested watcher call sees a match
     * and returns.
     */
    private String lastText;

    private String currentText;

    private int selectionStart;

}
