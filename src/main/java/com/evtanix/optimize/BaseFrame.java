/*
 * Base of the app frame: it holds the shared parts that a subclass fills in, such as the page
 * config tree, UI manager, properties loader, id converter, database and update and sync managers.
 * It declares the lifecycle and event-dispatch steps the subclass implements, and its getters hand
 * these parts to the rest of the app.
 */
package com.evtanix.optimize;

import android.app.Activity;

/**
 * 应用框架基类：持有框架各部件（页面配置树、界面管理、数据库、配置等），由 AppFrame 创建和释放。
 */
public abstract class BaseFrame {

	/** 界面管理（当前 activity 的 UI 控制） */
	protected AbstractUIManager controller;
	protected PropertiesLoader propertiesLoader;
	protected AppKernel kernel;
	protected NodeLookup nodeLookup;
	protected IdConvertor2 idConvertor;
	protected PageManager pageManager;
	protected MenuManager2 menuManager;
	protected FrameIdMapper frameIdMapper;
	/** 运行时数据（用户会话） */
	protected AppVersionProvider versionProvider;
	protected DatabaseManager databaseManager;
	protected WidgetFactory widgetFactory;
	protected UserStore userStore;
	protected StockNameCache stockNameCache;
	protected TechDataManager techDataManager;
	protected SmartwatchManager helper;
	protected AppUpdateManager provider;
	protected SelfListSyncManager selfListSyncManager;

	public abstract void init();

	public abstract void startService2();

	public abstract void dispatchEvent(RequestMessage packet);

	public abstract void pause();

	public abstract void resume();

	public abstract void stop();

	public abstract void notifyRefresh();

	public abstract void onExitApp();

	public abstract void applyConfig(ItemHolder4 msg);

	public AbstractUIManager getDataManager() {
		return controller;
	}

	public AppKernel getKernel() {
		return kernel;
	}

	public NodeLookup getNodeLookup() {
		return nodeLookup;
	}

	public IdConvertor2 getIdConvertor() {
		return idConvertor;
	}

	public PropertiesLoader getPropertiesLoader() {
		return propertiesLoader;
	}

	/**
	 * The runtime data is the versionProvider field, handed out under the TradeConfig type.
	 */
	public TradeConfig getRuntimeDataManager() {
		return versionProvider;
	}

	/**
	 * The frame holds no user info of its own and reads the app-wide login info from AppContext on
	 * each call.
	 */
	public UserInfo2 getUserInfo() {
		return AppContext.getLoginInfo();
	}

	public void setSelfListSyncManager(SelfListSyncManager manager) {
		this.selfListSyncManager = manager;
	}

	/** 退出应用：释放框架后关闭当前 activity。 */
	public void exit() {
		// The activity is read from the controller before onExitApp() runs and is finished only
		// afterwards. With no controller or no activity, only onExitApp() runs.
		Activity activity = controller != null ? controller.getActivity() : null;
		onExitApp();
		if (activity != null) {
			activity.finish();
		}
	}
}
