package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Watches the price input of the transaction view. It rejects text that begins with a dot or has
 * more than one dot: it restores the text captured in beforeTextChanged, puts the cursor back and
 * shows a notice. Valid text updates the visibility of the estimate and buyable labels and, when
 * price query is on, starts a query through a PriceChangeClient2 kept on the view.
 */
public class PriceInputWatcher5 implements TextWatcher {
	
	final GuoJinTransactionNew transaction;
	/**
	 * Text before the current edit, saved by beforeTextChanged for rollback.
	 */
	private String currentText;
	/**
	 * Holds the restored text during rollback so the nested afterTextChanged call that setText
	 * causes sees equal text and returns at once.
	 */
	private String lastText;
	/**
	 * Cursor position read in beforeTextChanged.
	 */
	private int selectionStart;

	public PriceInputWatcher5(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
		lastText = null;
		currentText = null;
	}

	//检测股票价格输入合法性；
	//判断代码、价格是否为空，可买数量隐藏，输入股票价格发送包；
	@Override
	public void afterTextChanged(Editable editable) {
		String s = editable.toString();
		int i = s.length();
		StringBuffer stringbuffer = new StringBuffer();
		// Text equal to lastText is the echo of a rollback and is skipped.
		if (s != null && !s.equals(lastText)) {
			int j = 0;
			int k = 0;
			// j ends at 0 when the scan passes the end with no error, and at 1 after an error; k
			// counts the dots seen so far, so "1.2.3" stops at the second dot.
			do {
				if (j >= s.length()) {
					j = 0;
					break;
				}
				//检测股票价格输入合法性；
				if (s.charAt(j) == '.') {
					if (j == 0) {
						stringbuffer
								.append(transaction
										.getResources()
										.getString(R.string.weituo_price_notice1));
						j = 1;
						break;
					}
					k++;
				}
				if (k > 1) {
					stringbuffer
							.append(transaction.getResources().getString(
									R.string.weituo_price_notice2));
					j = 1;
					break;
				}
				j++;
			} while (true);
			if (j != 0) {
				// lastText must be set before setText so the nested callback is skipped; it is
				// cleared afterwards so the next real edit is checked.
				lastText = currentText;
				int l = lastText.length();
				//向价格输入框中写回改变前的字符；光标移到正确位置；
				GuoJinTransactionNew.getPriceView(transaction).setText(lastText);
				lastText = null;
				Editable editable2 = GuoJinTransactionNew.getPriceView(transaction)
						.getText();
				if(editable2!=null){
				// The cursor moves back by the number of characters the edit added (i minus l) and
				// is clamped to 0..length; growth 1 from cursor 4 gives 3.
				Selection
						.setSelection(
								editable2,
								Math.max(0, Math
										.min(
												selectionStart
														- (i - l),
												editable2.toString()
														.length())));
				GuoJinTransactionNew.getPriceView(transaction).invalidate();
				CustomToast.makeText(transaction.getContext(),
						stringbuffer.toString(), 4000, 0).show();}
			} else {
				String s1 = GuoJinTransactionNew.getCountView(transaction).getText()
						.toString();
				// The estimate label is hidden when price or count is empty; the buyable label
				// only when the price is empty.
				if (s == null || "".equals(s) || s1 == null
						|| "".equals(s1)) {
					GuoJinTransactionNew.getEstimateView(transaction).setVisibility(
							View.INVISIBLE);
					if (s == null || "".equals(s))
						GuoJinTransactionNew.getBuyableView(transaction).setVisibility(
								View.INVISIBLE);
				}
				if (s != null && !"".equals(s)
						&& GuoJinTransactionNew.isPriceQueryEnabled(transaction)) {
					// The client is created lazily on the first non-empty price and then reused,
					// so its scheduler can drop the previous pending send.
					if (GuoJinTransactionNew.getPriceClient(transaction) == null)
						GuoJinTransactionNew.setPriceClient(transaction,
								new PriceChangeClient2(transaction));
					GuoJinTransactionNew.getPriceClient(transaction).request();
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		//记录原先的光标位置和当前文本；
		selectionStart = GuoJinTransactionNew.getPriceView(transaction)
				.getSelectionStart();
		currentText = charsequence.toString();
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		//DO NOTHING
	}
}
