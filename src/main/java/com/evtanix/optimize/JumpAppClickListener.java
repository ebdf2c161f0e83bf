package com.evtanix.optimize;

import android.view.View;
import android.widget.Toast;

import com.evtanix.android.weituo.component.JumpAppView;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JumpAppClickListener implements View.OnClickListener {
	final JumpAppView view;
	public JumpAppClickListener(JumpAppView component) {
		view = component;
	}
	public void onClick(View v) {

		// When JumpAppView.getJumpMode() returns 1, a download starts only if an SD card path exists.
		// Otherwise a toast is shown.
		if (JumpAppView.getJumpMode() == 1) {
			if (StringUtils.getSdcardDir() != null) {
				view.startDownloadApk(JumpAppView.getDownloadUrl());
			} else {
				Toast.makeText(view.getContext(),
					R.string.needSdcard, Toast.LENGTH_SHORT)
					.show();
			}
		} else {
			// Any other value hands the view to JumpAppView.openApp.
			JumpAppView.openApp(view);
		}
	}

}
