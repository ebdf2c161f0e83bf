/*
 * Broadcast receiver for connectivity changes. When the communication service is not running, it
 * restarts the service if the push setting is on. Otherwise it classifies the active network and
 * reports a connect or disconnect to the service. The service registers it, and setReceiverEnabled
 * toggles its enabled state in the package manager.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.optimize.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 监控硬件的网络事件
 * 
 * 
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	/**
	 * Per-instance flag: the first broadcast this instance sees while the service runs only sets
	 * the flag and returns, so the sticky broadcast delivered on registration is not treated as a
	 * change.
	 */
	private boolean isFirstConnected = false;
	private String str = "invalid";
	/**
	 * Last type code reported. It is kept between broadcasts, so a disconnect reports the previous
	 * network's type, e.g. the resolved Wi-Fi code after Wi-Fi was seen, or -1 if no network was
	 * ever seen.
	 */
	private int ret = -1;

	public ConnectionChangeReceiver() {
	}

	/**
	 * 当设备发出CONNECTIVITY_ACTION通知时调用这个方法
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("ConnectionChangeReceiver", "onReceive ConnectionChangeReceiver, ConnectionChangeReceiver is " + this);
		CommunicationService communicationService = CommunicationService.getInstance();
		if (communicationService == null) { // 服务未运行
			// 检测推送开关 数据配置，若为开启状态重启服务
			boolean isStartPush = checkPushOpen(context);
			if (isStartPush) {
				Intent startServiceIntent = new Intent(context, CommunicationService.class);
				// The push flag extra makes onStartCommand reconnect the push session.
				startServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startServiceIntent.putExtra(CommunicationService.HEXIN_CONNECT_PUSH_FLAG_KEY,
						CommunicationService.HEXIN_CONNECT_PUSH_FLAG);
				context.startService(startServiceIntent);
			}
		} else {
			if (!isFirstConnected) {
				Logger.error("ConnectionChangeReceiver", "isFirstConnected == true");
				isFirstConnected = true;
				return;
			}
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
			Date curDate = new Date(System.currentTimeMillis());
			StringBuffer error = new StringBuffer();
			error.append("Connection Disconnect at ").append(formatter.format(curDate)).append("\n").append("networkType=");
			// Without a connectivity manager, a connect with type 0 is reported.
			if (cm == null) {
				ret = 0;
				communicationService.onNetworkConnected(ret);
				error.append("unknown:cm is null");
			} else {
				NetworkInfo activeInfo = cm.getActiveNetworkInfo();
				if (activeInfo != null) {
					str = activeInfo.getTypeName();
					if (str != null && str.equalsIgnoreCase("wifi")) {
						ret = 1;
						error.append(str);
					} else if (str != null && str.toLowerCase().indexOf("mobile") >= 0) {
						ret = 2;
						error.append(str);
					} else {
						ret = 0;
						error.append("unknown: activeinfo is not null");
					}
					// The raw code 0, 1 or 2 is refined by the service and stored in ret for later
					// disconnects.
					ret = communicationService.resolveNetworkType(ret, activeInfo);
					// A network that is present but not connected, for example one still
					// connecting, produces no report.
					if (activeInfo.isConnected()) {
						communicationService.onNetworkConnected(ret);
					}
				} else {
					communicationService.onNetworkDisconnected(ret);
					error.append("activeinfo is null");
				}
			}
			Logger.error("ConnectionChangeReceiver", "" + error.toString());
		}
	}

	private boolean checkPushOpen(Context context) {
		// Push counts as open when the preference file lacks "open_push" or cannot be obtained.
		SharedPreferences sp = context.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
		boolean isStartPush = true;
		if (sp != null) {
			isStartPush = sp.getBoolean("open_push", true);
		}
		return isStartPush;
	}

	/**
	 * COMPONENT_ENABLED_STATE_DEFAULT restores the manifest-declared state instead of forcing
	 * enabled; DONT_KILL_APP keeps the process alive during the change.
	 */
	public static void setReceiverEnabled(Context context, boolean isEnable) {
		PackageManager pm = context.getPackageManager();
		ComponentName cn = new ComponentName(context, ConnectionChangeReceiver.class);
		if (isEnable) {
			Logger.debug("ConnectionChangeReceiver", "enable connection receiver");
			pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
					PackageManager.DONT_KILL_APP);
		} else {
			Logger.debug("ConnectionChangeReceiver", "disable connection receiver");
			pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
	}
}
