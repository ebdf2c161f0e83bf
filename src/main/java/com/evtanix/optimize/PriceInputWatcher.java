/*
 * Watches the transaction's price field. Before each edit it saves the old text and cursor. After
 * the edit it rejects text that starts with a decimal point or has two points, putting the old
 * text back and showing a toast. Otherwise it hides hints for empty fields and asks the
 * transaction's QuoteRequestScheduler, created on first use, for a new quote.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PriceInputWatcher implements TextWatcher {

	final GuoJinRzrqTransaction transaction;
	private int selectionStart;
	private String lastText;
	private String currentText;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// These are saved here because afterTextChanged sees only the new text; a rejected edit is
		// rolled back to them.
		selectionStart = GuoJinRzrqTransaction.getPriceInput(transaction).getSelectionStart();
		currentText = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String input = s.toString();
		int length = input.length();
		StringBuffer sb = new StringBuffer("");
		boolean result = false;

		if (input != null) {
			// The rollback's own setText fires this watcher again with lastText; that echo is
			// caught here, lastText is cleared and nothing else runs.
			if (!input.equals(lastText)) {
			} else {
				lastText = null;
				return;
			}
		}

		// Reject a leading decimal point or more than one decimal point
		int dotCount = 0;
		for (int i = 0; i < input.length(); ++i) {
			if (input.charAt(i) == '.') {
				if (i == 0) {
					sb.append(transaction.getResources().getString(R.string.weituo_price_notice1));
					result = true;
					break;
				} else {
					++dotCount;
				}
			}
			// For "1.2.3" the second point is found at index 3, so dotCount reaches 2 and the loop
			// stops with notice2.
			if (dotCount > 1) {
				sb.append(transaction.getResources().getString(R.string.weituo_price_notice2));
				result = true;
				break;
			}
		}

		if (result) {

			lastText = currentText;
			length = lastText.length();

			GuoJinRzrqTransaction.getPriceInput(transaction).setText(lastText);
			Editable text = GuoJinRzrqTransaction.getPriceInput(transaction).getText();

			if (text != null) {
				// The cursor moves back by the size of the rejected change and is clamped to the
				// text: typing "." at cursor 3 of "1.5" gives 3 minus 4 plus 3, which is 2.
				Selection.setSelection(text, Math.max(0, Math.min(selectionStart
						- input.length() + length, text.toString().length())));
				GuoJinRzrqTransaction.getPriceInput(transaction).invalidate();
				CustomToast.makeText(transaction.getContext(),
						sb.toString(), 4000, 0).show();

			} 

			return;
		} else {
			String qty = GuoJinRzrqTransaction.getAmountInput(transaction).getText().toString();
			if (input == null || "".equals(input) || qty == null  || "".equals(qty) ) {
				GuoJinRzrqTransaction.getQuoteTipView(transaction).setVisibility(View.INVISIBLE);
				if(input == null || "".equals(input)) {
					GuoJinRzrqTransaction.getAvailableHintView(transaction).setVisibility(View.INVISIBLE);
				}
			}
			if (input != null && !"".equals(input)) {
				if (GuoJinRzrqTransaction.getQuoteScheduler(transaction) == null) {
					GuoJinRzrqTransaction.setQuoteScheduler(transaction, new QuoteRequestScheduler(transaction));
				}
				GuoJinRzrqTransaction.getQuoteScheduler(transaction).request();
			}
		}
	}

	public PriceInputWatcher(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
		lastText = null;
		currentText = null;
	}

}
