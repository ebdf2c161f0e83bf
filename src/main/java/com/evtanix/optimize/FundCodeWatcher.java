/*
 * Watches the fund code field of the KFSJJKeRenGouJJ page and sends a list query when the code
 * reaches six characters or the field is cleared. Only afterTextChanged acts; the other two
 * callbacks are empty. In afterTextChanged, any text shorter than six marks the code incomplete.
 * Exactly six characters sends a query filtered by that code. A field left empty after an input
 * change sends an unfiltered query. Both requests call prepareQuery on the page first and then go
 * through AppContext.sendRequest with the page's instance id.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class FundCodeWatcher implements TextWatcher {

	final KFSJJKeRenGouJJ page;

	public FundCodeWatcher(KFSJJKeRenGouJJ page) {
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
		if (KFSJJKeRenGouJJ.getFundCodeText(page).getText() != null) {
			String curText = KFSJJKeRenGouJJ.getFundCodeText(page).getText().toString();
			// Lengths 0 to 5 set the incomplete flag, and only the six-character branch below
			// clears it again.
			if (curText.length() < 6) {
				KFSJJKeRenGouJJ.setCodeIncomplete(page, true);
			}
			// This branch needs an empty field with both the inputChanged and queryEnabled flags
			// set. Resetting inputChanged first means a later edit that empties the field sends
			// nothing until the flag is set true again. Example: deleting 000001 down to empty
			// sends one request here.
			if (KFSJJKeRenGouJJ.isInputChanged(page) && curText.length() == 0
					&& KFSJJKeRenGouJJ.isQueryEnabled(page)) {
				KFSJJKeRenGouJJ.setInputChanged(page, false);
				KFSJJKeRenGouJJ.prepareQuery(page);
				StringBuffer sb = new StringBuffer();
				sb.append("reqctrl=").append(2027);
				String ctrlcountName = "ctrlcount";
				String ctrlcountValue = 4 + "";
				String ctrlidName0 = "ctrlid_0";
				String ctrlidValue0 = 36676 + "";
				String ctrlvalueName0 = "ctrlvalue_0";
				String ctrlvalueValue0 = "";
				String ctrlidName1 = "ctrlid_1";
				String ctrlidValue1 = 36685 + "";
				String ctrlvalueName1 = "ctrlvalue_1";
				String ctrlvalueValue1 = "";
				String ctrlidName2 = "ctrlid_2";
				String ctrlidValue2 = 36694 + "";
				String ctrlvalueName2 = "ctrlvalue_2";
				// Unlike the six-character request, this one leaves the code empty and puts 0 and
				// 20 in the last two control values.
				String ctrlvalueValue2 = "" + 0;
				String ctrlidName3 = "ctrlid_3";
				String ctrlidValue3 = 36695 + "";
				String ctrlvalueName3 = "ctrlvalue_3";
				String ctrlvalueValue3 = 20 + "";
				sb.append("\n");
				sb.append(ctrlcountName).append("=")
						.append(ctrlcountValue);
				sb.append("\n");
				sb.append(ctrlidName0).append("=")
						.append(ctrlidValue0);
				sb.append("\n");
				sb.append(ctrlvalueName0).append("=")
						.append(ctrlvalueValue0);
				sb.append("\n");
				sb.append(ctrlidName1).append("=")
						.append(ctrlidValue1);
				sb.append("\n");
				sb.append(ctrlvalueName1).append("=")
						.append(ctrlvalueValue1);
				sb.append("\n");
				sb.append(ctrlidName2).append("=")
						.append(ctrlidValue2);
				sb.append("\n");
				sb.append(ctrlvalueName2).append("=")
						.append(ctrlvalueValue2);
				sb.append("\n");
				sb.append(ctrlidName3).append("=")
						.append(ctrlidValue3);
				sb.append("\n");
				sb.append(ctrlvalueName3).append("=")
						.append(ctrlvalueValue3);
				AppContext.sendRequest(KFSJJKeRenGouJJ.FRAME_ID, KFSJJKeRenGouJJ.PAGE_ID, page.getInstanceId(),
						sb.toString());
			} else if (curText.length() == 6
					&& KFSJJKeRenGouJJ.isQueryEnabled(page)) {
				// With exactly six characters the code is complete, so the flag is cleared. Seven
				// or more characters match neither branch, so nothing is sent and the flag keeps
				// its previous value.
				KFSJJKeRenGouJJ.setCodeIncomplete(page, false);
				KFSJJKeRenGouJJ.prepareQuery(page);
				StringBuffer sb = new StringBuffer();
				sb.append("reqctrl=").append(2027);
				String ctrlcountName = "ctrlcount";
				String ctrlcountValue = 4 + "";
				String ctrlidName0 = "ctrlid_0";
				String ctrlidValue0 = 36676 + "";
				String ctrlvalueName0 = "ctrlvalue_0";
				// The typed code, for example 000001, goes in ctrlvalue_0, and the other three
				// values stay empty.
				String ctrlvalueValue0 = curText;
				String ctrlidName1 = "ctrlid_1";
				String ctrlidValue1 = 36685 + "";
				String ctrlvalueName1 = "ctrlvalue_1";
				String ctrlvalueValue1 = "";
				String ctrlidName2 = "ctrlid_2";
				String ctrlidValue2 = 36694 + "";
				String ctrlvalueName2 = "ctrlvalue_2";
				String ctrlvalueValue2 = "";
				String ctrlidName3 = "ctrlid_3";
				String ctrlidValue3 = 36695 + "";
				String ctrlvalueName3 = "ctrlvalue_3";
				String ctrlvalueValue3 = "";
				sb.append("\n");
				sb.append(ctrlcountName).append("=")
						.append(ctrlcountValue);
				sb.append("\n");
				sb.append(ctrlidName0).append("=")
						.append(ctrlidValue0);
				sb.append("\n");
				sb.append(ctrlvalueName0).append("=")
						.append(ctrlvalueValue0);
				sb.append("\n");
				sb.append(ctrlidName1).append("=")
						.append(ctrlidValue1);
				sb.append("\n");
				sb.append(ctrlvalueName1).append("=")
						.append(ctrlvalueValue1);
				sb.append("\n");
				sb.append(ctrlidName2).append("=")
						.append(ctrlidValue2);
				sb.append("\n");
				sb.append(ctrlvalueName2).append("=")
						.append(ctrlvalueValue2);
				sb.append("\n");
				sb.append(ctrlidName3).append("=")
						.append(ctrlidValue3);
				sb.append("\n");
				sb.append(ctrlvalueName3).append("=")
						.append(ctrlvalueValue3);
				AppContext.sendRequest(KFSJJKeRenGouJJ.FRAME_ID, KFSJJKeRenGouJJ.PAGE_ID, page.getInstanceId(),
						sb.toString());
			}
			// This runs for any non-null text and keeps the caret after the last character;
			// s.length() is the length of the new text.
			KFSJJKeRenGouJJ.getFundCodeText(page).setSelection(s.length());
		}
	}
}
