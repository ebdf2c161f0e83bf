/*
 * Android service that owns the app's network connection stack. On creation it wires together a
 * communication manager, a connection monitor, a package deliverer and a push service, works out
 * the current network type, starts the heartbeat loop and listens for connectivity broadcasts.
 * Most public methods forward straight to the communication manager or the push service, so they
 * rely on onCreate having built those objects and on onDestroy not having run yet. A static
 * instance field is set while the service lives and cleared on destroy; the receivers in this
 * package read it to tell whether the service is running. Start intents carry flags that choose
 * between reconnecting the quote server, reconnecting the push session and sending a push
 * heartbeat.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.CommunicationManager;
import com.evtanix.optimize.CommunicationServiceBinder;
import com.evtanix.optimize.ConnectionManager;
import com.evtanix.optimize.BaseTcpClient;
import com.evtanix.optimize.HeartbeatRunnable;
import com.evtanix.optimize.LoginManager;
import com.evtanix.optimize.NetworkChecker;
import com.evtanix.optimize.PageConfig;
import com.evtanix.optimize.ServerManager;
import com.evtanix.optimize.ErrorLog;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.Refreshable;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.PushService2;
import com.evtanix.optimize.PackageDeliverer;
import com.evtanix.optimize.SimplePackageDeliverer;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.SessionManager;

import java.util.List;

public class CommunicationService extends Service {
	/**
	 * Extra key and reason values of the close-system-dialogs broadcast; the home-key receiver
	 * compares the reason extra against HOMEKEY and SYSDLGKEY.
	 */
	public static final String REASON_KEY_1 = "reason";
	public static final String HOMEKEY = "homekey";
	public static final String SYSDLGKEY = "recentapps";
	/**
	 * Key/value pairs put into start intents. onStartCommand compares each extra with its flag
	 * value to pick what to reconnect, and the connectivity receiver sends the push pair when it
	 * restarts the service.
	 */
	public static final String HEXIN_CONNECT_PUSH_FLAG_KEY = "hexin_connect_push_flag_key";
	public static final String HEXIN_CONNECT_PUSH_FLAG = "hexin_connect_push_flag";
	public static final String HEXIN_CONNECT_hangqing_FLAG_KEY = "hexin_connect_hangqing_flag_key";
	public static final String HEXIN_CONNECT_hangqing_FLAG = "hexin_connect_hangqing_flag";

	/**
	 * Connection states held in state. adjustState moves between STATE_ONLYPUSH and STATE_PUASE,
	 * and a call with reset true never changes either boot state.
	 */
	public static final int STATE_ONLYPUSH = 2; // 仅推送状态
	public static final int STATE_PUASE = 3;
	/** 开机启动状态 **/
	private static final int STATE_BOOT = 5;
	private static final int STATE_BOOT_DELAY = 4;

	private ConnectionManager networkMonitor;
	private CommunicationManager connectionManager;
	/**
	 * Set in onCreate and cleared in onDestroy; null means the service is not running.
	 */
	private static CommunicationService instance = null;
	private ConnectionChangeReceiver connectionReceiver;
	private PushService2 pushService;
	private BehaviorLogger heartbeatManager;
	/**
	 * Starts as STATE_BOOT, so adjustState(true) leaves it alone until adjustState(false) has
	 * moved it to STATE_ONLYPUSH.
	 */
	private int state = STATE_BOOT;
	/**
	 * Set from the foreground argument of updateStateByTopActivity; while false,
	 * adjustState(false) does not switch to push-only.
	 */
	private boolean enabled = true; // 是否允许发送心跳
	/**
	 * Created on the main thread, where Android constructs services, so the heartbeat task posted
	 * to it runs on the main looper.
	 */
	private Handler handler = new Handler();
	private Runnable heartbeatTask = new HeartbeatRunnable(this);

	/**
	 * Static accessors give code that holds only a service reference the private task and handler,
	 * so it can repost or cancel the heartbeat.
	 */
	public static Runnable getHeartbeatTask(CommunicationService service) {
		return service.heartbeatTask;
	}

	public static Handler getHandler(CommunicationService service) {
		return service.handler;
	}

	public int getState() {
		return state;
	}

	public void setState(int b) {
		state = b;
	}

	/**
	 * @param b
	 *            设置是否允许发送心跳
	 */
	public void setEnabled(boolean b) {
		this.enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void initAccount() {
		LoginManager.getInstance().init(getApplicationContext());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first because startPush below is called through instance, and initPush hands
		// instance to the session manager.
		instance = this;
		// AlarmManager.cancel removes any alarm whose PendingIntent matches the one
		// Hexin.createPushPendingIntent builds here.
		cancelPushAlarm(this);
		RequestRegistry.init();
		if (connectionManager == null) {
			connectionManager = new CommunicationManager();
		}
		// The monitor wraps the manager and is also set as its connect callback, so the two refer
		// to each other.
		networkMonitor = new ConnectionManager(this, connectionManager);
		connectionManager.setConnectCallback(networkMonitor);
		// The deliverer is started before it becomes the manager's push listener, so it is already
		// running when the manager can first hand it a package.
		PackageDeliverer pd = new SimplePackageDeliverer(networkMonitor);
		pd.start2();
		connectionManager.setPushListener(pd);
		// pushService must exist before startPush two lines down, which dereferences it without a
		// null check; startPush hands the manager to the push service before the manager's init
		// call.
		pushService = new PushService2(this);
		NetworkChecker checker = new NetworkChecker(this);
		instance.startPush();
		// The type is taken before init so that the server manager and the communication manager
		// start with the current network; 0 means unknown or no network.
		int netType = computeNetworkType(checker);
		connectionManager.init(createServerManager(netType,
				checker.getOperatorType()), netType, checker);
		// Registered after init so connectivity broadcasts reach an initialized manager; the
		// sticky CONNECTIVITY_ACTION delivered on registration is the first broadcast, which the
		// receiver skips.
		registerConnectionReceiver();
		// Runs the heartbeat task once on the main looper; any later runs depend on the task
		// itself, and onDestroy removes it.
		handler.post(heartbeatTask);
		initComponents();
	}

	private void cancelPushAlarm(Context ctx) {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(Hexin.createPushPendingIntent(ctx));
	}

	/**
	 * Maps the active network to a type code. It gives 0 when there is no connectivity manager, no
	 * active network, or a null or unrecognised type name, and 1 for a name equal to "wifi"
	 * ignoring case. For a name containing "mobile" after lowercasing (e.g. "MOBILE"), the checker
	 * turns the network's APN into the type.
	 */
	public int computeNetworkType(NetworkChecker checker) {
		int networkType = 0;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				String typeName = networkInfo.getTypeName();
				if (typeName == null) {
					// 未知类型
					networkType = 0;
				} else if (typeName.equalsIgnoreCase("wifi")) {
					// WIFI类型
					networkType = 1;
				} else if (typeName.toLowerCase().indexOf("mobile") >= 0) {
					// 是否是手机网络，再判断属于那种手机网络(cmnet或者cmwap)
					networkType = checker.toNetworkType(checker
							.getApn(networkInfo));
				} else {
					// 未知类型
					networkType = 0;
				}
			}
		}
		return networkType;
	}

	private void initComponents() {
		initHeartbeat();
		initPush();
		initConfig();
	}

	private void initConfig() {
		ErrorLog.init(getBaseContext());
	}

	private void initPush() {
		SessionManager.getInstance().setService(instance);
	}

	private void initHeartbeat() {
		heartbeatManager = new BehaviorLogger();
		heartbeatManager.setContext(getApplicationContext());
	}

	/**
	 * Creates the logger lazily when initComponents has not yet run.
	 */
	public BehaviorLogger getHeartbeatManager() {
		if (heartbeatManager == null) {
			initHeartbeat();
		}
		return heartbeatManager;
	}

	/**
	 * Requires onCreate to have built pushService; stopPush below tolerates null but this method
	 * does not.
	 */
	public void startPush() {
		pushService.start(connectionManager);
	}

	public void stopPush() {
		if (pushService != null) {
			pushService.stop();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new CommunicationServiceBinder(this);
	}

	public void flush() {
		connectionManager.resetAndDisconnect(true);
	}

	@Override
	public void onDestroy() {
		// Teardown order: the session is released and the receiver unregistered before the monitor
		// and manager are dropped, so later connectivity broadcasts are no longer delivered here.
		super.onDestroy();
		Logger.debug("CommunicationService", "onDestroy()");
		SessionManager.getInstance().release();
		if (connectionReceiver != null) {
			unregisterConnectionReceiver();
		}
		if (networkMonitor != null) {
			networkMonitor.destroy();
			networkMonitor = null;
		}
		if (connectionManager != null) {
			// After this point every method that forwards to connectionManager throws
			// NullPointerException, so callers must only use them on a live service.
			connectionManager = null;
		}
		if (heartbeatManager != null) {
			heartbeatManager.stop(true);
		}
		// Removes a pending heartbeat run so the handler does not call into the destroyed service.
		handler.removeCallbacks(heartbeatTask);
		// Receivers now see the service as stopped, and the connectivity receiver may start it
		// again.
		instance = null;
		TaskExecutor.shutdown();
	}

	public void setActivity(Activity activityNF) {
		if (networkMonitor != null) {
			networkMonitor.setActivity(activityNF);
		}
	}

	private void registerConnectionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, filter);
	}

	private void unregisterConnectionReceiver() {
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}

	/**
	 * Called by the connectivity receiver with a type code already refined by resolveNetworkType.
	 */
	public void onNetworkConnected(int networkType) {
		connectionManager.onNetworkConnected(networkType);
	}

	public void onNetworkDisconnected(int networkType) {
		connectionManager.onNetworkDisconnected(networkType);
	}

	/**
	 * Lets the receiver refine its raw code (0, 1 or 2) using the manager's network info before it
	 * reports a change.
	 */
	public int resolveNetworkType(int networkType, NetworkInfo networkInfo) {
		return connectionManager.getNetworkInfo().resolveNetworkType(networkType, networkInfo);
	}

	public void addRequestToBuffer(final int type, final int networkType,
			final int sessionId, final String request) {
		connectionManager.addRequestToBuffer(type, networkType, sessionId, request);
	}

	public void removeBufferedRequest(int type, int networkType, int sessionId) {
		connectionManager.removeBufferedRequest(type, networkType, sessionId);
	}

	public void clearCbasBuffer() {
		connectionManager.clearCbasBuffer();
	}

	public void clearIdBuffer() {
		connectionManager.clearIdBuffer();
	}

	public void addRequestToBufferWithReplace(final int type,
			final int networkType, final int sessionId, final String request) {
		connectionManager.addRequestToBufferWithReplace(type, networkType, sessionId, request);
	}

	public void addCbasRequestToBuffer(final int type, final int networkType,
			final int sessionId, final String request) {
		connectionManager.addCbasRequestToBuffer(type, networkType, sessionId, request);
	}

	public void sendAllRequests(boolean replacePageReq) {
		connectionManager.sendAllRequests(replacePageReq);
	}

	public void sendBufferedRequests(final boolean nowait,
			final int networkType) {
		connectionManager.sendBufferedRequests(nowait, networkType);
	}

	public void sendRequest(final int type, final int networkType,
			final int timeout, final int sessionId, final String request,
			final boolean bufferable, final boolean priorConnect,
			final boolean dumpRequestBeforeSend) {
		connectionManager.sendPageRequest(type, networkType, timeout, sessionId,
				request, bufferable, priorConnect, dumpRequestBeforeSend);
	}

	public void sendRequestDefault(int type, int networkType, int timeout,
			int sessionId, String request, boolean bufferable, boolean priorConnect) {
		connectionManager.sendPageRequest(type, networkType, timeout, sessionId,
				request, false, false, false);
	}

	public void sendBytesRequest(int type, int length, int timeout,
			byte[] bytes, int networkType, int sessionId,
			boolean bufferable, boolean priorConnect,
			boolean checkBeforeSend) {
		connectionManager.sendBytesRequest(type, length, timeout,
				bytes, networkType, sessionId, bufferable,
				priorConnect, checkBeforeSend);
	}

	public void sendBytesRequestToSession(final int type, final int length,
			final int timeout, final byte[] bytes, final int networkType,
			final int sessionId, final boolean bufferable,
			final boolean priorConnect, final boolean checkBeforeSend,
			int newSession) {
		connectionManager.sendBytesRequestToSession(type, length, timeout, bytes, networkType, sessionId,
				bufferable, priorConnect, checkBeforeSend, newSession);
	}

	public void onPageResume() {
		connectionManager.onPageResume();
	}

	public void onPageChanged(PageConfig config) {
		connectionManager.onPageChanged(config);
	}

	public void sendPageList(int requestType) {
		connectionManager.sendPageList(requestType);
	}

	public void sendPageRequest(final int type, int networkType,
			final int timeout, final int sessionId, final String request,
			final boolean nowait) {
		connectionManager.sendPageRequest(type, networkType, timeout, sessionId, request, nowait);
	}

	/**
	 * 停止所有发送功能
	 */
	public void stop() {
		connectionManager.stop();
	}

	public CommunicationManager getConnectionManager() {
		return connectionManager;
	}

	public static CommunicationService getInstance() {
		return instance;
	}

	/**
	 * Returns the manager's server host string.
	 */
	public String getVersion() {
		return connectionManager.getServerHost();
	}

	/**
	 * Collects the manager's status text into a single string.
	 */
	public String dump() {
		StringBuffer dump = new StringBuffer();
		connectionManager.appendStatusInfo(dump);
		return dump.toString();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The quote-server flag is checked first, so a push flag in the same intent is ignored
		// when the quote-server flag is set; the heartbeat extra below is handled in every case.
		if (HEXIN_CONNECT_hangqing_FLAG.equals(intent.getStringExtra(HEXIN_CONNECT_hangqing_FLAG_KEY))) {
			Logger.debug("CommunicationService", HEXIN_CONNECT_hangqing_FLAG);
			connectionManager.connectServer();
		} else if (HEXIN_CONNECT_PUSH_FLAG.equals(intent.getStringExtra(HEXIN_CONNECT_PUSH_FLAG_KEY))) {
			Logger.debug("CommunicationService", HEXIN_CONNECT_PUSH_FLAG);
			SessionManager.getInstance().connect();
		}
		String mark = intent.getStringExtra("pushservice_heartbeat");
		if ("heartbeat".equals(mark)) {
			SessionManager.getInstance().onHeartbeat(true);
		}

		// START_NOT_STICKY: if the process is killed, the system does not recreate the service on
		// its own; the connectivity receiver restarts it when push is on.
		return START_NOT_STICKY;
	}

	public UserInfo2 getPushTarget() {
		return pushService.getPushTarget();
	}

	public String getPushId() {
		return pushService.getPushId();
	}

	/**
	 * 根据运行的activity来判断是否发送心跳
	 * 
	 */
	public void updateStateByTopActivity(boolean reset, boolean foreground) {
		// The enabled flag follows foreground before anything else, even when the top task belongs
		// to another app.
		setEnabled(foreground);
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		boolean isNormalAppForeground = false;
		if (am != null) {
			// Only the first, topmost task is inspected; adjustState runs only when that task's
			// top activity belongs to this app's package.
			List<ActivityManager.RunningTaskInfo> taskList = am
					.getRunningTasks(2);
			ComponentName top = taskList.get(0).topActivity;
			String topPackageName = top != null ? top.getPackageName() : null;
			isNormalAppForeground = topPackageName
					.equals("com.evtanix.plat.android");
		}
		if (isNormalAppForeground) {
			adjustState(reset);
		}

	}

	/**
	 * 根据应用程序是否处于前台来调整连接状态。
	 * 
	 * @param reset
	 *            应用程序是否处于前台
	 */
	public void adjustState(boolean reset) {
		// Worked cases: state 5 (boot) with reset false and enabled true becomes 2 (push only);
		// state 2 with reset true becomes 3 (pause); reset true in state 3, 4 or 5 changes
		// nothing; reset false with enabled false changes nothing.
		if (!reset && state != STATE_ONLYPUSH && this.enabled) {
			// 应用程序若在后台，且可以连接，那么状态会变成仅推送
			setState(STATE_ONLYPUSH);
		} else if (reset && state != STATE_PUASE && state != STATE_BOOT
				&& state != STATE_BOOT_DELAY) {
			setState(STATE_PUASE);
		}
	}

	public void release() {
		pushService.release();
	}

	public void setTcpClient(BaseTcpClient client) {
		pushService.setTcpClient(client);
	}

	public void setRefreshable(Refreshable refreshable) {
		pushService.setRefreshable(refreshable);
	}

	/**
	 * 
	 * @param type
	 * @param networkMode
	 *            net or cmwap
	 */

	public ServerManager createServerManager(int type, int networkMode) {
		// Load failures of any kind are printed and swallowed, so a manager is returned even when
		// loadConfig threw partway through.
		ServerManager res = new ServerManager();
		try {
			res.loadConfig(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return res;
	}
}
