/*
 * Sets up and tears down the application's shared services. init builds the loaders, kernel,
 * stores, managers and database, then publishes them all through AppContext. startService2 runs
 * init, starts the communication service if no instance exists and binds to it through a
 * ServiceConnectionHandler, which writes the bound service back into the service field. The
 * lifecycle methods forward to the current controller and do nothing while it is null, except
 * applyConfig. onExitApp reverses init: it releases listeners and singletons, closes the database,
 * unbinds, and nulls the references whose absence makes the next init run again.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用框架
 *
 */
public class AppFrame extends BaseFrame {

	/**
	 * Set once init completes and never reset to false; init still reruns when propertiesLoader or
	 * kernel is null, which is the state onExitApp leaves behind.
	 */
	private boolean initialized;

	/**
	 * Created on the first addListener call; onExitApp empties it and calls onCleanup on each
	 * listener.
	 */
	private List<Releasable> listeners;

	/**
	 * Package-private so ServiceConnectionHandler can assign it once the bind completes; it stays
	 * null until then.
	 */
	CommunicationService service;

	/**
	 * onExitApp swaps in a fresh handler after unbinding this one.
	 */
	private ServiceConnection serviceConnection = new ServiceConnectionHandler(this);

	public AppFrame() {
		super();
	}

	public void addListener(Releasable listener) {
		if (listeners == null) {
			listeners = new ArrayList<Releasable>();
		}
		// indexOf compares with equals, so adding an equal listener a second time keeps a single
		// entry.
		if (listeners.indexOf(listener) < 0) {
			listeners.add(listener);
		}
	}

	@Override
	public void init() {
		// Because onExitApp nulls propertiesLoader and kernel, this condition is true again after
		// an exit, and a later startService2 rebuilds everything.
		if (!initialized || this.propertiesLoader == null || this.kernel == null) {
			this.propertiesLoader = new PropertiesLoader(this);
			this.propertiesLoader.loadProperties();
			final ConfigStore configStore = new ConfigStore();
			configStore.load();

			if (HexinApplication.getInstance() != null) {
				// A missing "is_guojin" key falls back to 0; the call is skipped when no
				// application instance exists.
				HexinApplication.getInstance().setClientType(configStore.getInt("is_guojin", 0));
			}

			this.kernel = new AppKernel();
			this.kernel.init();

			CurveConfigReader.getInstance().loadCurves();

			super.nodeLookup = new NodeLookup(this);
			super.idConvertor = new IdConvertor2();
			super.idConvertor.load();

			super.pageManager = new PageManager();

			super.menuManager = new MenuManager2();
			super.frameIdMapper = new FrameIdMapper();
			super.versionProvider = new AppVersionProvider();
			super.databaseManager = new DatabaseManager(new DatabaseHelper(HexinApplication
					.getInstance(), "hexin.db"));
			super.databaseManager.open();

			super.widgetFactory = new WidgetFactory();

			// A store already registered with AppContext is kept instead of being replaced by a
			// new one.
			if (AppContext.getStockStore() != null) {
				super.userStore = AppContext.getStockStore();
			} else {
				super.userStore = new UserStore(HexinApplication.getInstance());
			}

			super.stockNameCache = StockNameCache.getInstance();
			super.techDataManager = TechDataManager.getInstance();
			super.techDataManager.loadDefaultTech();

			PushManager.getInstance().init();

			initialized = true;

			// Runs last so AppContext receives every field built above; controller, helper and
			// provider are passed as they currently stand, which may be null.
			AppContext.init(this.propertiesLoader, this.kernel, this.controller, this.idConvertor,
					this.pageManager, this.helper, this.frameIdMapper, this.versionProvider,
					this.provider, this.menuManager, this.databaseManager, this.widgetFactory,
					this.userStore, configStore, this.stockNameCache);
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void startService2() {
		// init runs first so AppContext is populated before the connection callback uses it;
		// controller must already be set through setController, because its activity is used
		// below.
		init();
		Intent i = new Intent(controller.getActivity(), CommunicationService.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
		// startService is called only when no instance exists, while bindService runs every time;
		// BIND_AUTO_CREATE creates the service during binding if it is not running.
		if (CommunicationService.getInstance() == null) {
			controller.getActivity().startService(i);
		}
		controller.getActivity().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void setController(AbstractUIManager controller) {
		this.controller = controller;
		AppContext.setContextProvider(controller);
		// A service that is already running is pointed at the new controller's activity.
		if (CommunicationService.getInstance() != null) {
			CommunicationService.getInstance().setActivity(controller.getActivity());
		}
	}

	@Override
	public void dispatchEvent(RequestMessage packet) {
		if (controller != null) {
			controller.handleRequest(packet);
		}
	}

	@Override
	public void pause() {
		if (controller != null) {
			controller.showWaitDialog();
		}
	}

	@Override
	public void notifyRefresh() {
		if (controller != null) {
			Handler handler = controller.getHandler();
			if (handler != null) {
				Message msg = new Message();
				// Sends a message with what set to 7 to the controller's handler, so the refresh
				// is handled on that handler's thread.
				msg.what = 7;

				handler.sendMessage(msg);
			}
		}
	}

	private void removeAllListeners() {
		if (listeners != null) {
			Releasable listener;
			// Walking from the end means each remove(i) takes the last element, so the remaining
			// indices stay valid. The list ends empty, and each listener's onCleanup runs after it
			// has been removed.
			for (int i = listeners.size() - 1; i >= 0; i--) {
				listener = listeners.remove(i);
				listener.onCleanup();
			}
		}
	}

	@Override
	public void onExitApp() {
		Logger.debug("AndroidAppFrame", "onExitApp");

		// Captured before teardown so stopPush and flush below can still reach the service after
		// controller and AppContext are cleared.
		final CommunicationService sv = CommunicationService.getInstance();
		removeAllListeners();
		NoticeManager.release();

		AutoUpdateManager.getInstance().release();
		controller.onDestroy();

		SerialTaskQueue.clearInstance();

		// The next init opens a new DatabaseManager, so this one is only closed here.
		super.databaseManager.close();
		/**
		 * 将所有reference释放
		 */
		super.propertiesLoader = null;
		super.kernel = null;
		super.nodeLookup = null;
		super.pageManager = null;
		super.helper = null;
		super.frameIdMapper = null;
		super.provider = null;

		TradeCapitalManager.getInstance().clearData(true);

		ServerConfigHolder.release();
		TransAutoReloginManager.clearInstance();
		// Must come before controller is set to null, because the activity is reached through it;
		// serviceConnection is then replaced by a fresh one, which startService2 binds after a re-init.
		controller.getActivity().unbindService(serviceConnection);
		serviceConnection = new ServiceConnectionHandler(this);

		if (ConnectionManager.getInstance() != null) {
			ConnectionManager.getInstance().unregisterListeners();
			ConnectionManager.getInstance().resetConnection();
		}

		if (sv != null) {
			/**
			 * 关闭推送功能，中断推送连接
			 */
			sv.stopPush();
			sv.flush();
		}
		controller = null;
		AppContext.clear();

		AppContext.getTradeRequest().setInterval(0);
		AppContext.getTradeRequest().start();
	}

	/**
	 * Stores a single notice under "wxts_text"; a second call overwrites the first. commit writes
	 * synchronously. Nothing is stored without a controller and its activity.
	 */
	public void saveNotice(String wxtsId, String username, String is_read, String wxts_content) {
		if (controller != null) {
			Context context = controller.getActivity();
			if (context != null) {
				context.getSharedPreferences("wxts_text", Context.MODE_PRIVATE).edit()
						.putString("wxtsid", wxtsId).putString("username", username)
						.putString("is_read", is_read).putString("wxts_content", wxts_content)
						.commit();
			}
		}
	}

	/**
	 * Returns null without a controller or activity. Otherwise it returns four entries in the
	 * order id, username, is_read, content, each null if it was never saved.
	 */
	public ArrayList loadNotice() {
		ArrayList<String> wxtsList = null;
		if (controller != null) {
			Context context = controller.getActivity();
			if (context != null) {
				wxtsList = new ArrayList<String>();
				SharedPreferences wxts = context.getSharedPreferences("wxts_text",
						Context.MODE_PRIVATE);
				wxtsList.add(wxts.getString("wxtsid", null));
				wxtsList.add(wxts.getString("username", null));
				wxtsList.add(wxts.getString("is_read", null));
				wxtsList.add(wxts.getString("wxts_content", null));
			}
		}
		return wxtsList;
	}

	@Override
	public void resume() {
		if (controller != null) {
			controller.refresh();
		}
	}

	@Override
	public void stop() {
		if (controller != null) {
			controller.onInit();
		}
	}

	@Override
	public void applyConfig(ItemHolder4 msg) {
		// Unlike the other forwarding methods this one does not check controller, so it needs
		// setController to have been called and onExitApp not yet run.
		controller.handleEvent(msg);
	}
}
