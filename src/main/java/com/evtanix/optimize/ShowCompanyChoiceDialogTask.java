/*
 * Builds the company choice dialog for the KFSJJKeRenGouJJ page. It first rebuilds the page's
 * parallel code and name arrays from its company list. It then shows a single-choice list of the
 * codes with the current selection checked. Row clicks and the cancel button both go to the page's
 * company click listener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class ShowCompanyChoiceDialogTask implements Runnable {

	final KFSJJKeRenGouJJ page;

	public ShowCompanyChoiceDialogTask(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		KFSJJKeRenGouJJ.setCompanyCodes(page, new String[KFSJJKeRenGouJJ.getCompanyList(page).size()]);
		KFSJJKeRenGouJJ.setCompanyNames(page, new String[KFSJJKeRenGouJJ.getCompanyList(page).size()]);
		// Codes and names share indexes, so the dialog row index also selects the company name
		// that the click listener sends in its query.
		for (int i = 0; i < KFSJJKeRenGouJJ.getCompanyCodes(page).length; i++) {
			KFSJJKeRenGouJJ.getCompanyCodes(page)[i] = ((KFSJJCompanyItem) KFSJJKeRenGouJJ.getCompanyList(page).get(i))
					.code;
			KFSJJKeRenGouJJ.getCompanyNames(page)[i] = ((KFSJJCompanyItem) KFSJJKeRenGouJJ.getCompanyList(page).get(i))
					.name;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
		builder.setTitle("请选择公司");
		builder.setSingleChoiceItems(KFSJJKeRenGouJJ.getCompanyCodes(page),
				KFSJJKeRenGouJJ.getSelectedCompany(page), KFSJJKeRenGouJJ.getCompanyClickListener(page));
		builder.setNegativeButton("取消", KFSJJKeRenGouJJ.getCompanyClickListener(page));
		builder.show();
	}

}
