package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.plat.android.CommunicationService;

import java.util.UUID;

/**
 * Push side of CommunicationService: listens to the quote connection of CommunicationManager and,
 * each time the main session comes up (status 4, or 11 after a reconnect), sends the request of
 * the waiting client (a login set through AppContext.setNetworkListener) and refreshes the
 * registered view. The push id names this installation to the server.
 */
public class PushService2 implements ConnectionListener {
	private static final String SP_NAME = "_sp_push";
	private static final String KEY_PUSH_ID = "push_id";

	private final CommunicationService service;
	private CommunicationManager manager;
	private BaseTcpClient tcpClient;
	private Refreshable refreshable;
	private String pushId;
	private final UserInfo2 pushTarget = new UserInfo2();

	public PushService2(CommunicationService service) {
		this.service = service;
	}

	/**
	 * Called while the service is being created, before its connection manager is initialised:
	 * the listener is added once that is done, and adding it starts the first connect.
	 */
	public void start(final CommunicationManager manager) {
		if (this.manager != null) {
			this.manager.removeStatusListener(this);
		}
		this.manager = manager;
		if (manager != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (PushService2.this.manager == manager) {
						manager.addStatusListener(PushService2.this);
					}
				}
			});
		}
	}

	public void stop() {
		if (manager != null) {
			manager.removeStatusListener(this);
			manager = null;
		}
	}

	public void release() {
		tcpClient = null;
		refreshable = null;
	}

	/**
	 * The client is sent at once when the connection is already up, else on the next connect.
	 */
	public void setTcpClient(BaseTcpClient client) {
		this.tcpClient = client;
		if (client != null && manager != null && manager.isConnected()) {
			sendClient();
		}
	}

	public void setRefreshable(Refreshable refreshable) {
		this.refreshable = refreshable;
	}

	@Override
	public void onStatusEvent(int sessionType, int status) {
		if (sessionType != 0 || (status != 4 && status != 11)) {
			return;
		}
		sendClient();
		Refreshable r = refreshable;
		if (r != null) {
			r.refresh();
		}
	}

	private void sendClient() {
		BaseTcpClient client = tcpClient;
		if (client != null) {
			tcpClient = null;
			client.request();
		}
	}

	/**
	 * The account pushes are meant for: the logged-in user, anonymous until a login fills it in.
	 */
	public UserInfo2 getPushTarget() {
		return pushTarget;
	}

	/**
	 * "pushid=<id>\r\n"; the id is made once per installation and kept in preferences.
	 */
	public synchronized String getPushId() {
		if (pushId == null) {
			SharedPreferences sp = service.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			pushId = sp.getString(KEY_PUSH_ID, null);
			if (pushId == null) {
				pushId = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString(KEY_PUSH_ID, pushId).commit();
			}
		}
		return "pushid=" + pushId + "\r\n";
	}
}
