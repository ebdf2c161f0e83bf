/*
 * Watches the product code field and, once a six-character code is typed, looks it up in the
 * page's stock list and sends a request for the matching entry. The page's picker flag arms the
 * lookup: any shorter text sets it and a six-character entry clears it. As a result, each complete
 * entry sends at most one request, even if later edits keep the length at six.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;

/**
 * 逆回购交易代码输入监听
 * 
 *
 */
public class RePurChaseBuyCodeWatcher implements TextWatcher {

	final RePurChaseBuyPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseBuyCodeWatcher(RePurChaseBuyPage page) {
		this.page = page;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (RePurChaseBuyPage.getProductCodeEdit(page).getText() != null) {
			String stockCode = RePurChaseBuyPage.getProductCodeEdit(page).getText().toString();
			if (stockCode.length() < 6) {
				RePurChaseBuyPage.setPickerShown(page, true);
			}
			if (stockCode.length() == 6 && RePurChaseBuyPage.isPickerShown(page)) {
				RePurChaseBuyPage.setPickerShown(page, false);
				for (int i = 0; i < RePurChaseBuyPage.getStockList(page).size(); i++) {
					ShengouDataBean stockInfo = (ShengouDataBean) RePurChaseBuyPage.getStockList(page).get(i);
					if (stockCode.equals(stockInfo.getValue1())) {
						// The request body is newline-separated key=value lines, carrying the
						// matched code as its single control value.
						String ctrlId = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0="
								+ stockInfo.getValue1();
						AppContext.sendRequest(
								2979,
								2001,
								RePurChaseBuyPage.requestSessionId(page),
								ctrlId);

						// Stops at the first match, so duplicate codes in the list send only one
						// request.
						break;
					}
				}
			}
			// Puts the cursor at the end of the text after every edit.
			RePurChaseBuyPage.getProductCodeEdit(page).setSelection(s.length());
		}
	}
}
