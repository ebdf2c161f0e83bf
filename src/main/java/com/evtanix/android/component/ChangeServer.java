/*
 * The server list and reset button are taken from the inflated layout. onForeground fetches the
 * ServerManager from CommunicationService and sends message 1 to ChangeServerHandler. Row taps and
 * the reset button report to a ChangeServerCallback, and a reset also sends message 1. Static
 * accessors give the handler and callback the manager, the chosen index and showServers.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ChangeServerCallback;
import com.evtanix.optimize.ChangeServerHandler;
import com.evtanix.optimize.ChangeServerListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ServerInfo;
import com.evtanix.optimize.ServerManager;
import com.evtanix.optimize.StringList;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换服务器：列出行情交易服务器，点选一台作为下次连接的服务器，"恢复默认"回到默认服务器列表
 */
public class ChangeServer extends LinearLayout implements PageLifecycleListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView serverListView;
	private Button resetButton;
	/**
	 * Null until onForeground finds a running service with a connection manager.
	 */
	private ServerManager serverController;
	/**
	 * Index of the last tapped row; 0 until a row is tapped.
	 */
	private int selectedServer;
	private ChangeServerListener listener = new ChangeServerCallback(this);
	/**
	 * Built with this view; message 1 is sent after onForeground and after a reset.
	 */
	private Handler handler = new ChangeServerHandler(this);

	public ChangeServer(Context context) {
		super(context);
	}

	public ChangeServer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static ServerManager getServerController(ChangeServer server) {
		return server.serverController;
	}

	public static int getSelectedServer(ChangeServer server) {
		return server.selectedServer;
	}

	public static void refreshServerList(ChangeServer server) {
		server.showServers();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		serverListView = (ListView) findViewById(R.id.listview);
		serverListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		serverListView.setOnItemClickListener(this);
		resetButton = (Button) findViewById(R.id.btn_reset);
		// Both views must be in the inflated layout under these ids, or the casts and listener
		// calls fail.
		resetButton.setOnClickListener(this);
	}

	/** 服务器名称和地址，当前连接的服务器处于选中状态 */
	private void showServers() {
		// Before a manager is available nothing is shown, and the list keeps whatever adapter it
		// had.
		if (serverController == null) {
			return;
		}
		StringList servers = serverController.getServerList();
		ServerInfo current = serverController.peekCurrentServer();
		List<String> names = new ArrayList<String>();
		int checked = -1;
		for (int i = 0; i < servers.size(); i++) {
			ServerInfo info = (ServerInfo) servers.get(i);
			names.add(info.getName() + "  " + info.getHost() + ":" + info.getTcpPort());
			// Compared by identity, so the current server is checked only if the manager returns
			// the same object that is in the list.
			if (info == current) {
				checked = i;
			}
		}
		// A new adapter is built on every call, which also resets the list's checked state before
		// it is restored below.
		serverListView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_single_choice, names));
		if (checked >= 0) {
			serverListView.setItemChecked(checked, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index is stored before the listener is told, so the callback can read it through
		// getSelectedServer.
		selectedServer = position;
		listener.onServerSelected(position);
		serverListView.setItemChecked(position, true);
	}

	@Override
	public void onClick(View v) {
		if (v == resetButton) {
			listener.onServerReset();
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onForeground() {
		CommunicationService service = CommunicationService.getInstance();
		// When the service or its connection manager is unavailable, serverController keeps its
		// earlier value, and showServers returns early if that is still null.
		if (service != null && service.getConnectionManager() != null) {
			serverController = service.getConnectionManager().getServerManager();
		}
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
}
