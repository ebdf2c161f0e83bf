/*
 * Price-field watcher that rejects a price beginning with a dot or holding more than one dot,
 * restoring the text from before the edit and showing a notice toast. For an accepted price it
 * sets the amount label to price times volume and shows or hides the available-to-buy text. In buy
 * mode it also triggers a price-change request. beforeTextChanged must run before
 * afterTextChanged, because it saves the caret position and the old text that a rejection
 * restores.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TransactionPriceInputWatcher implements android.text.TextWatcher {
	final Transaction transaction;
	private int selectionStart;
	/**
	 * Holds the restored text only while setText runs, so the nested afterTextChanged that setText
	 * fires sees equal text and does nothing.
	 */
	private String lastText = null;
	private String previousText = null;
	public TransactionPriceInputWatcher(Transaction transaction){
		this.transaction = transaction;
		lastText = null;
		previousText = null;
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
		selectionStart = Transaction.getPriceInput(transaction).getSelectionStart();
		previousText = charsequence.toString();
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String inputText = editable.toString();
		int curPos = inputText.length();
		int dotCount = 0;
		boolean isShow = false;
		StringBuffer notice = new StringBuffer();
		if (inputText != null && !inputText.equals(lastText)) {
			for (int i = 0; i < inputText.length(); i++) {
				// A dot at index 0 is rejected at once; "1..2" is rejected when its second dot
				// brings the count to 2.
				if (inputText.charAt(i) == '.') {
					if (i == 0) {
						isShow = true;
						notice.append(transaction.getResources().getString(R.string.weituo_price_notice1));
						break;
					}
					dotCount++;
				}
				if (dotCount > 1) {
					isShow = true;
					notice.append(transaction.getResources().getString(R.string.weituo_price_notice2));
					break;
				}
			}
			if (isShow) {
				lastText = previousText;
				int editPos = lastText.length();
				Transaction.getPriceInput(transaction).setText(lastText);
				lastText = null;
				Editable editable2 = Transaction.getPriceInput(transaction).getText();
				if (editable2 != null) {
					int originLen = editable2.toString().length();
					// Moves the old caret back by the number of characters dropped: old "1.5" with
					// the caret at 3 and input "1.5." gives 3 - (4 - 3) = 2. The result is then
					// clamped to the range 0 to the text length.
					int newCur = selectionStart - (curPos - editPos);
					// 如果新的光标位置在文本超长里面，须加以控制
					if (newCur > originLen) {
						newCur = originLen;
					}
					if (newCur < 0) {
						newCur = 0;
					}
					Selection.setSelection(editable2, newCur);
					Transaction.getPriceInput(transaction).invalidate();
					CustomToast.makeText(transaction.getContext(), notice.toString(), 4000, 0).show();
				}
				return;
			}

			// 首先获得价格和数量，然后计算两者乘积，将结果赋值成可买金额
			String volume = Transaction.getVolumeInput(transaction).getText().toString();
			if (!"".equals(inputText) && !"".equals(volume)) {
				try {
					// Volume is parsed as an integer, so a volume of "1.5" throws and leaves the
					// label as it was.
					double res = Double.parseDouble(inputText) * Integer.parseInt(volume);
					Transaction.getCouldBuyVolumeText(transaction).setText("￥" + Transaction.getPriceFormatOf(transaction,inputText).format(res));
					if (Transaction.getCouldBuyVolumeText(transaction).getVisibility() == View.INVISIBLE) {
						Transaction.getCouldBuyVolumeText(transaction).setVisibility(View.VISIBLE);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				Transaction.getCouldBuyVolumeText(transaction).setVisibility(View.INVISIBLE);
				// With a price but no volume, the available-to-buy text is shown only in sell
				// mode.
				if ("".equals(inputText)) {
					Transaction.getCouldBuyText(transaction).setVisibility(View.INVISIBLE);
				} else if (!Transaction.isBuyMode(transaction)) {
					Transaction.getCouldBuyText(transaction).setVisibility(View.VISIBLE);
				}
			}
			if (!"".equals(inputText) && Transaction.isBuyMode(transaction)) {
				// The request client is created once and kept on the transaction, then reused for
				// every later price change.
				if (Transaction.getDialogHolder(transaction) == null) {
					Transaction.setDialogHolder(transaction, new PriceChangeRequestClient(transaction));
				}
				Transaction.getDialogHolder(transaction).request();
			}
		}
	}
}
