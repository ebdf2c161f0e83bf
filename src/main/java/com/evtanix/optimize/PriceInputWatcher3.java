/*
 * Validates the price field as the user edits it and keeps the estimate and price lookup current.
 * beforeTextChanged records the text and cursor position. afterTextChanged either rejects the edit
 * by restoring that text with a toast, or, for accepted text, updates the estimate from price and
 * amount and starts a price request. validText carries state between the restore and the nested
 * callback that setText fires.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 委托价格输入监视
 * 
 */
public class PriceInputWatcher3 implements TextWatcher {
    public PriceInputWatcher3(XinSBTransaction page) {
        super();
        transaction = page;
        validText = null;
        textBeforeChange = null;
    }

    final XinSBTransaction transaction;
    /**
     * Text just restored after a rejection; the next afterTextChanged that sees exactly this text
     * clears it and returns, so the restore itself is not checked or acted on.
     */
    private String validText;

    /**
     * 字符改变之前的文本
     */
    private String textBeforeChange;

    /**
     * Cursor position last read in beforeTextChanged, used to place the cursor after a rejected
     * edit.
     */
    private int selectionStart;

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 价格选择开始坐标
        selectionStart = XinSBTransaction.getPriceInput(transaction).getSelectionStart();
        textBeforeChange = s.toString();
    }

    /**
     * 编辑监视器
     * 
     * @param s
     *            编辑文本
     */
    public void afterTextChanged(Editable s) {
        String price = s.toString();
        int sourceLength = price.length();
        StringBuffer notice = new StringBuffer();
        // Matching validText means this call comes from the setText below, which restores the old
        // text, so no validation, estimate or request runs for it.
        if (price == null || price.equals(validText)) {
            validText = null;
            return;
        }
        int dotCount = 0;
        boolean showNotice = false;
        // A dot at index 0 is rejected with the first notice, and a second dot anywhere with the
        // second; for example ".5" fails at i = 0, and "1.2.3" fails at i = 3, where dotCount
        // reaches 2.
        for (int i = 0; i < price.length(); i++) {
            if (price.charAt(i) == '.') {
                if (i == 0) {
                    notice.append(transaction.getResources()
                            .getString(R.string.weituo_price_notice1));
                    showNotice = true;
                    break;
                }
                dotCount++;
            }
            if (dotCount > 1) {
                notice.append(transaction.getResources()
                        .getString(R.string.weituo_price_notice2));
                showNotice = true;
                break;
            }
            showNotice = false;
        }
        // showNotice ends true only if the loop broke on a rejection, since each accepted
        // character resets it.
        if (showNotice) {
            // 非法输入，恢复修改前的文本
            validText = textBeforeChange;
            int afterLength = validText.length();
            XinSBTransaction.getPriceInput(transaction).setText(validText);
            Editable editable = XinSBTransaction.getPriceInput(transaction).getText();
            if (editable != null) {
                // The cursor moves back by the amount the rejected text was longer than the
                // restored one, clamped to 0 through the length; selectionStart 4 with a
                // 4-character rejected text and a 3-character restore gives 4 - 1 = 3.
                int newPos = Math.max(0, Math.min(selectionStart - (sourceLength - afterLength), editable.toString().length()));
                Selection.setSelection(editable, newPos);
                XinSBTransaction.getPriceInput(transaction).invalidate();
                // The notice text built in the loop is shown in a CustomToast.
                CustomToast.makeText(transaction.getContext(),
                                notice.toString(), 4000, 0)
                                .show();

            }
        } else {
            String amount = XinSBTransaction.getAmountInput(transaction).getText().toString();

            // For accepted text with either field empty, the estimate is hidden, and the price
            // hint is hidden too when price is the empty one.
            if (price == null || "".equals(price) || amount == null
                    || "".equals(amount)) {
                // 隐藏预计金额
                XinSBTransaction.getEstimateView(transaction).setVisibility(View.INVISIBLE);

                if (price == null || "".equals(price)) {
                    // 隐藏价格提示
                    XinSBTransaction.getPriceHintView(transaction).setVisibility(View.INVISIBLE);
                }

            } else {
                try {
                    // This is the same estimate as in AmountWatcher: "2.5" times "400" gives
                    // 1000.0, shown after "￥"; an amount that is not an int throws and leaves the
                    // estimate unchanged.
                    double totalPrice = Double.parseDouble(price)
                            * Integer.parseInt(amount);
                    // 显示预计金额
                    XinSBTransaction.getEstimateView(transaction).setText(
                            "￥" + transaction.moneyFormat.format(totalPrice));
                    if (XinSBTransaction.getEstimateView(transaction).getVisibility() == View.INVISIBLE) {
                        XinSBTransaction.getEstimateView(transaction).setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The RequestHelper is created on the first non-empty price, stored on the transaction
            // and reused; every accepted non-empty edit calls request() again.
            if (price != null && !"".equals(price)) {
                if (XinSBTransaction.getPriceRequest(transaction) == null) {
                    XinSBTransaction.setPriceRequest(transaction, new RequestHelper(transaction));
                }
                XinSBTransaction.getPriceRequest(transaction).request();
            }
        }
    }
}
