/*
 * Handler for the upgrade service's download results; any other what value is ignored. What 0
 * shows a success toast and installs the apk at the path in the message bundle. What -1 shows a
 * failure toast, cancels the notification whose id is in arg1, lowers the service's apk count and
 * then calls triggerStopIfIdle.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.service.AppUpgradeService;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

public class UpgradeHandler extends Handler {
	final AppUpgradeService service;

	public UpgradeHandler(AppUpgradeService appUpgradeService) {
		this.service = appUpgradeService;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(service.getApplicationContext(),
					R.string.app_upgrade_download_sucess, Toast.LENGTH_LONG)
					.show();
			// DownloadNotifier.onNotifyfinish puts the full apk path in the bundle under "path".
			String path = (String) msg.getData().get("path");
			File apkfile = new File(path);
			service.installApk(apkfile);
			break;
		case -1:
			Toast.makeText(service.getApplicationContext(),
					R.string.app_upgrade_download_fail, Toast.LENGTH_LONG)
					.show();
			AppUpgradeService.getNotificationManager(service)
					.cancel(msg.arg1);

			AppUpgradeService.decrementLoadApkCount(service);
			AppUpgradeService.triggerStopIfIdle(service);
			break;
		}
	}
}
