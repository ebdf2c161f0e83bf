package com.evtanix.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Timer;

/**
 * Reads the state of the device network: whether one is connected, the mobile APN, the proxy and
 * the carrier. Work that needs the network (connect, reconnect, resend) is handed over with
 * setNetworkListener: it runs at once on a worker thread when a network is up, otherwise the
 * checker polls every 3 s (RefreshTask) and runs it when one comes up.
 *
 * Network types (CommunicationManager): 0 unknown, 1 wifi, 2 other mobile, 3 cmnet, 4 cmwap,
 * 5 ctnet/ctwap, 6 uninet/uniwap/3gnet/3gwap.
 * APN types: 1 3gnet, 2 3gwap, 3 uninet, 4 uniwap, 5 cmnet, 6 cmwap, 7 ctnet, 8 ctwap, 0 other.
 * Carriers (operator type): 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown.
 */
public class NetworkChecker {
	private static Context appContext;

	private final Context context;
	private NetworkListener networkListener;
	private Timer timer;
	private boolean serverReachable;

	public NetworkChecker(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		appContext = this.context;
	}

	/**
	 * True when the last NetworkChecker's context sees a connected network.
	 */
	public static boolean isNetworkAvailable() {
		return appContext != null && isConnected(appContext);
	}

	private static boolean isConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	/**
	 * 0 when no network is connected, 1 otherwise.
	 */
	public int getNetworkConnectionStatus() {
		return isConnected(context) ? 1 : 0;
	}

	/**
	 * The APN name of a mobile network in lower case, or null.
	 */
	public String getApn(NetworkInfo networkInfo) {
		if (networkInfo == null || networkInfo.getExtraInfo() == null) {
			return null;
		}
		return networkInfo.getExtraInfo().toLowerCase();
	}

	/**
	 * Network type of a mobile network from its APN name (a String); 2 when the APN is unknown.
	 */
	public int toNetworkType(Object apn) {
		if (!(apn instanceof String)) {
			return 2;
		}
		String name = (String) apn;
		if (name.startsWith("cmnet")) {
			return 3;
		} else if (name.startsWith("cmwap")) {
			return 4;
		} else if (name.startsWith("ctnet") || name.startsWith("ctwap")) {
			return 5;
		} else if (name.startsWith("uninet") || name.startsWith("uniwap") || name.startsWith("3gnet")
				|| name.startsWith("3gwap")) {
			return 6;
		}
		return 2;
	}

	/**
	 * Refines a type from the connectivity broadcast: a mobile network (2) gets its APN type.
	 */
	public int resolveNetworkType(int networkType, NetworkInfo networkInfo) {
		return networkType == 2 ? toNetworkType(getApn(networkInfo)) : networkType;
	}

	public int getApnType() {
		String apn = getApn(getActiveNetworkInfo());
		if (apn == null) {
			return 0;
		}
		if (apn.startsWith("3gnet")) {
			return 1;
		} else if (apn.startsWith("3gwap")) {
			return 2;
		} else if (apn.startsWith("uninet")) {
			return 3;
		} else if (apn.startsWith("uniwap")) {
			return 4;
		} else if (apn.startsWith("cmnet")) {
			return 5;
		} else if (apn.startsWith("cmwap")) {
			return 6;
		} else if (apn.startsWith("ctnet")) {
			return 7;
		} else if (apn.startsWith("ctwap")) {
			return 8;
		}
		return 0;
	}

	/**
	 * -1 when the network has no proxy, 1 for the carriers' wap gateways (10.0.0.172 /
	 * 10.0.0.200), 0 for any other proxy.
	 */
	public int getProxyType() {
		String host = System.getProperty("http.proxyHost");
		if (host == null || host.length() == 0) {
			return -1;
		}
		if (host.equals("10.0.0.172") || host.equals("10.0.0.200")) {
			return 1;
		}
		return 0;
	}

	/**
	 * The carrier of the SIM card from its MCC+MNC.
	 */
	public int getOperatorType() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm != null ? tm.getSimOperator() : null;
		if (operator == null) {
			return 0;
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return 1;
		} else if (operator.equals("46001") || operator.equals("46006")) {
			return 2;
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return 3;
		}
		return 0;
	}

	public boolean isServerReachable() {
		return serverReachable;
	}

	public void setServerReachable(boolean serverReachable) {
		this.serverReachable = serverReachable;
	}

	/**
	 * Replaces any listener still waiting. It runs at once when a network is up, otherwise when
	 * the polling sees one.
	 */
	public synchronized void setNetworkListener(NetworkListener listener) {
		this.networkListener = listener;
		if (listener == null) {
			return;
		}
		if (isConnected(context)) {
			fireListener();
		} else if (timer == null) {
			timer = new Timer("timer_NetworkChecker", true);
			timer.schedule(new RefreshTask(this), 3000L, 3000L);
		}
	}

	/**
	 * Polled by RefreshTask: runs the waiting listener once a network is up.
	 */
	public synchronized void refresh() {
		if (networkListener != null && isConnected(context)) {
			fireListener();
		}
		if (networkListener == null && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void fireListener() {
		final NetworkListener listener = networkListener;
		networkListener = null;
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				listener.onNetworkAvailable();
			}
		});
	}

	/**
	 * The launch screen's "set network" button: opens the system's wireless settings.
	 */
	public void handle(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * The launch screen's check, on the main thread: with no connection the callback gets the
	 * status 0 (onResult), with a connection the check ends (onFinish) and start-up goes on.
	 */
	public void setCallback(final LogoCallback callback) {
		if (callback == null) {
			return;
		}
		final int status = getNetworkConnectionStatus();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// 无网络时报告结果(启动页提示网络错误)，有网络时检查结束，继续启动
				if (status == 0) {
					callback.onResult(status);
				} else {
					callback.onFinish();
				}
			}
		});
	}
}
