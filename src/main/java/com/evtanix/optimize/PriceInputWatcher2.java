/*
 * Checks the price field as the user types and, when the input is valid, refreshes the total and
 * requests stock info. beforeTextChanged records the cursor position and the text as it was before
 * the edit. afterTextChanged rejects a leading dot or a second dot: it restores that earlier text,
 * moves the cursor back and shows a toast. The restore goes through setText, which fires this
 * watcher again, and lastText stops that nested call.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PriceInputWatcher2 implements TextWatcher {

	final RzrqTransaction transaction;
	/**
	 * Holds the restored text only while setText runs, so the nested afterTextChanged sees an
	 * equal string and returns; it is null at all other times.
	 */
	private String lastText;
	private String previousText;
	/**
	 * Cursor position before the edit, used to place the cursor after a rejected input.
	 */
	private int selectionStart;
	public PriceInputWatcher2(RzrqTransaction transaction){
		this.transaction=transaction;
		lastText=null;
		previousText=null;
	}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        selectionStart = RzrqTransaction.getPriceEdit(transaction).getSelectionStart();
        previousText = s.toString();
    }
    @Override
    public void afterTextChanged(Editable s) {
        // 用户输入字符,判断是否合法.
        final String input = s.toString();
        // Holds the length of the new input, not of the earlier text. It is compared with the
        // restored length to shift the cursor back.
        final int previousTextLength = input.length();
        boolean isIllegalInput = false;
        final StringBuffer notice = new StringBuffer();
        if (input != null && !input.equals(lastText)) {
            // Scans from left to right and stops at the first problem: a dot at position 0, or a
            // second dot anywhere. Example: for "1.2.3" the dots are counted at index 1 and index
            // 3, and the scan fails at index 3 with the second notice.
            for (int i = 0, dotCount = 0; i < input.length(); i++) {
                if (input.charAt(i) == '.') {
                    if (i == 0) {
                        notice.append(transaction.getResources().getString(R.string.weituo_price_notice1));
                        isIllegalInput = true;
                        break;
                    }
                    dotCount++;
                }
                if (dotCount > 1) {
                    notice.append(transaction.getResources().getString(R.string.weituo_price_notice2));
                    isIllegalInput = true;
                    break;
                }
            }
        }else{
            // Reached when the text equals lastText, which happens during the restore below.
            return;
        }
        if (isIllegalInput) {
            lastText = previousText;
            final int currentTextLength = lastText.length();
            RzrqTransaction.getPriceEdit(transaction).setText(lastText);
            lastText = null;
            final Editable editable = RzrqTransaction.getPriceEdit(transaction).getText();
            if (editable != null) {
                // Moves the cursor back by the number of removed characters, clamped to the text
                // length. Example: typing "." at the end of "12.5" gives selectionStart 4, new
                // length 5 and restored length 4, so the cursor goes to 4 - 1 = 3.
                Selection.setSelection(editable, Math.max(0, Math.min(selectionStart
                        - (previousTextLength - currentTextLength), editable.toString()
                        .length())));
                RzrqTransaction.getPriceEdit(transaction).invalidate();
                CustomToast.makeText(transaction.getContext(),notice.toString(),
                        4000,
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            return;
        }else{
            String price = input;
            String amount = RzrqTransaction.getAmountEdit(transaction).getText().toString();
            if (price == null || "".equals(price) || amount == null
                    || "".equals(amount)) {
                // The total hides when either field is empty, but the price tip hides only when
                // the price itself is empty.
                RzrqTransaction.getTotalMoneyView(transaction).setVisibility(View.INVISIBLE);
                if(price == null || "".equals(price)){
                	RzrqTransaction.getPriceTipView(transaction).setVisibility(View.INVISIBLE);
                }
            } else {
                try {
                    // Same calculation as the amount watcher: a whole-number amount times a
                    // decimal price. A parse failure is logged and the old total is kept.
                    double total = Integer.parseInt(amount) * Double.parseDouble(price);
                    RzrqTransaction.getTotalMoneyView(transaction).setText("￥" + RzrqTransaction.getMoneyFormat(transaction, price).format(total));
                    if (RzrqTransaction.getTotalMoneyView(transaction).getVisibility() == View.INVISIBLE) {
                    	RzrqTransaction.getTotalMoneyView(transaction).setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (price != null && !"".equals(price)) {
                // The StockInfoRequest is created on the first non-empty price and then reused;
                // each later valid price change sends another request.
                if (RzrqTransaction.getStockInfoRequest(transaction) == null) {
                    RzrqTransaction.setStockInfoRequest(transaction, new StockInfoRequest(transaction));
                }
                RzrqTransaction.getStockInfoRequest(transaction).request();
            }
       }
    }
};
