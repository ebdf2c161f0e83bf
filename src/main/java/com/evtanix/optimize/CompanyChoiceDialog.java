/*
 * Runnable that shows a single-choice dialog of the owner's companyList, with the owner's current
 * company index preselected; item taps and the cancel button both go to the listener from
 * getCompanyListener, which tells them apart by the which value.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

public class CompanyChoiceDialog implements Runnable {

	final KFSJJdqde owner;

	public CompanyChoiceDialog(KFSJJdqde kFSJJdqde) {
		owner = kFSJJdqde;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle("请选择基金公司");
		builder.setSingleChoiceItems(
				(CharSequence[]) owner.companyList
						.toArray(new CharSequence[owner.companyList.size()]),
				KFSJJdqde.getCompanyIndex(owner),
				KFSJJdqde.getCompanyListener(owner));
		builder.setNegativeButton("取消", KFSJJdqde.getCompanyListener(owner));
		builder.show();
	}
}
