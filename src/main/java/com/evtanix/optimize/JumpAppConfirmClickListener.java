/*
 * Dialog confirm handler that starts downloading the requested app and puts the jump-app view's
 * button into a loading state.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.JumpAppView;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JumpAppConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final JumpAppView jumpAppView;
	final DownloadRequest request;
	public JumpAppConfirmClickListener(JumpAppView v, DownloadRequest request) {
		jumpAppView = v;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AbstractUIManager uimanager = AppContext.getActivityHolder();
		// Without an activity holder nothing changes: the button keeps its label, stays clickable,
		// and no download starts.
		if (uimanager != null) {
			JumpAppView.getButtonText(jumpAppView).setText(jumpAppView.getContext().getResources().getString(R.string.jumpapp_bt_loading));
			// The button is disabled after it is relabelled, so further taps cannot start a second
			// download.
			JumpAppView.getJumpButton(jumpAppView).setClickable(false);
			StringUtils.startDownload(uimanager.getActivity(), request);
		}
	}
}
