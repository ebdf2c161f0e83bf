/*
 * Handles clicks in the company choice dialog of the KFSJJKeRenGouJJ page. A row click
 * (non-negative which) stores that index as the page's selected company and, if company names
 * exist, sends a query request whose second control value is the chosen company's name. It then
 * closes the dialog. The negative button only resets the local index to the page's current
 * selection.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class CompanyChoiceClickListener implements DialogInterface.OnClickListener {

	final KFSJJKeRenGouJJ page;

	/**
	 * Local copy of the chosen row; the request itself reads the index stored on the page, not
	 * this field.
	 */
	private int selectedIndex;

	public CompanyChoiceClickListener(KFSJJKeRenGouJJ page, int selectedIndex) {
		this.page = page;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which >= 0) {// 选择一个公司之后
			selectedIndex = which;
			// The names array is built when the dialog is prepared (see
			// ShowCompanyChoiceDialogTask); if it is null, nothing is sent, but the dialog still
			// closes.
			if (KFSJJKeRenGouJJ.getCompanyNames(page) != null) {
				KFSJJKeRenGouJJ.setSelectedCompany(page, selectedIndex);
				// 发送查询id及参数
				StringBuffer sb = new StringBuffer();
				// The body is newline-separated key=value lines: reqctrl, ctrlcount=4, then four
				// ctrlid_N/ctrlvalue_N pairs, of which only ctrlvalue_1 is filled here.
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
				// This reads the index back through the page, so it is the value
				// setSelectedCompany just stored; for example, row 2 sends names[2].
				String ctrlvalueValue1 = KFSJJKeRenGouJJ.getCompanyNames(page)[KFSJJKeRenGouJJ
						.getSelectedCompany(page)];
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
				AppContext.sendRequest(KFSJJKeRenGouJJ.FRAME_ID, KFSJJKeRenGouJJ.PAGE_ID,
						page.getInstanceId(), sb.toString());
			}
			dialog.dismiss();
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// BUTTON_NEGATIVE is a negative constant, so this branch never overlaps the row-click
			// branch above.
			selectedIndex = KFSJJKeRenGouJJ.getSelectedCompany(page);
		}
	}
}
