/*
 * Handles the status choice dialog: picking an item stores its index, updates the status label and
 * re-sends the page request with both the company and status filters, while the cancel button only
 * shows a toast.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

public class ProtocolSelectListener implements DialogInterface.OnClickListener {

	final KFSJJdqde owner;
	private int selectedIndex;

	public ProtocolSelectListener(KFSJJdqde kFSJJdqde, int mSelectedIndex) {
		owner = kFSJJdqde;
		selectedIndex = mSelectedIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item taps pass the row index (0 or more) as which, and dialog buttons pass negative
		// constants, so this test separates a pick from a button press.
		if (which >= 0) {
			selectedIndex = which;
			KFSJJdqde.setStatusIndex(owner,selectedIndex);
			// The label must be set before the body is built, because the body reads the status
			// value back from this view.
			KFSJJdqde.getStatusView(owner).setText((CharSequence) owner.statusList.get(KFSJJdqde.getStatusIndex(owner)));
			// For example, company A and status B give five newline-separated lines: ctrlcount=2,
			// ctrlid_0=CTRL_COMPANY, ctrlvalue_0=A, ctrlid_1=CTRL_STATUS, ctrlvalue_1=B.
			String ctrlValueString = "ctrlcount=" + 2 + "\n" + "ctrlid_" + 0
					+ "=" + KFSJJdqde.CTRL_COMPANY + "\n" + "ctrlvalue_" + 0 + "="
					+ KFSJJdqde.getCompanyView(owner).getText() + "\n" + "ctrlid_" + 1
					+ "=" + KFSJJdqde.CTRL_STATUS + "\n" + "ctrlvalue_" + 1 + "="
					+ KFSJJdqde.getStatusView(owner).getText();
			AppContext.sendRequest(KFSJJdqde.FRAME_ID, KFSJJdqde.PAGE_ID, KFSJJdqde.getInstanceId(owner), ctrlValueString);
			dialog.dismiss();
		} else if (which != DialogInterface.BUTTON_POSITIVE) {
			if (which == DialogInterface.BUTTON_NEGATIVE)
				Toast.makeText(owner.getContext(), "你没有选择任何东西",
						Toast.LENGTH_LONG).show();
		}
	}

}
