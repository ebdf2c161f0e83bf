/*
 * Application subclass that keeps process-wide UI state on its single instance: current and
 * previous page ids, jump parameters, list selections, the typeface, a scratch key/value table and
 * assorted flags, read and written by other code through plain getters and setters. It also runs
 * the quit timer. startQuitTimer schedules a QuitWeituoTask after a configured number of minutes.
 * resetQuitTimer then acts on flagN, which the static setFlagN can set, and cancels the timer.
 * When Logger debugging is enabled, onCreate turns on StrictMode logging.
 */
package com.evtanix.plat.android;

import android.app.Application;
import android.graphics.Typeface;
import android.os.StrictMode;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppFragment;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageConfig;
import com.evtanix.optimize.QuitWeituoTask;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.UserInfoManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

public class HexinApplication extends Application {
	/**
	 * Set in onCreate; null before the Application object has been created.
	 */
	private static HexinApplication instance = null;
	private RuntimeParam userInfo; // 当前用户信息
	private int pageId; // 当前界面id
	private int lastPageId; // 之前界面id
	private ClickHandler stockData = null; // 记录stockinfo界面
	private ListSelection pageD = null; // 记录栏目列表管理类d
	private ListSelection pageC = null; // 记录栏目列表管理类c
	private Typeface typeface; // 字体切换
	private ListSelection pageB = null; // 记录栏目列表管理类b
	private ListSelection pageA = null; // 记录栏目列表管理类a
	private ListSelection listPosition = null; // 列表页离开时保存的首行位置
	private Hashtable prefsTable = null; // 用来存取一些临时数据
	private ArrayList topPositionTechs = null; // 排在前面的指标id
	public AppFragment fragment = null; // 当前fragment

	private long resumeTime = 0;

	private boolean flagK = false;
	private Timer timer = null;
	private boolean flagN = false;
	private boolean flagO = false;
	/**
	 * 跳转参数
	 */
	private PageConfig pageParams = null;

	private String currentTag = "";

	private int pageType = 0;

	/**
	 * Static accessors let code outside the class read and replace the private timer and set
	 * flagN; setTimer and setFlagN return the value they stored.
	 */
	public static Timer getTimer(HexinApplication application) {
		return application.timer;
	}

	public static Timer setTimer(HexinApplication application, Timer timer) {
		application.timer = timer;
		return timer;
	}

	public static boolean setFlagN(HexinApplication application, boolean flagN) {
		application.flagN = flagN;
		return flagN;
	}

	/**
	 * 简洁模式：系统设置只留服务器与交易登录时长两项（本版本没有开启它的配置，始终为 false）
	 */
	public boolean isSimpleMode() {
		return flagK;
	}

	public boolean isFlagU() {
		return flagU;
	}

	public void setFlagU(boolean flagU) {
		this.flagU = flagU;
	}

	private boolean flagT = false;

	private boolean flagU = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Constructed only for what its constructor does; the reference is not kept.
		new ExceptionHandler(this);
		UserInfoManager.getInstance().setContext(this);
		if (Logger.isDebugEnabled()) {
			// The penalties only log, so a StrictMode violation does not crash the app.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectAll().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectAll().penaltyLog().build());
		}
	}

	public static HexinApplication getInstance() {
		return instance;
	}

	/**
	 * @return 返回 pageType
	 */
	public int getClientType() {
		return pageType;
	}

	/**
	 * @param pageType
	 * 设置 pageType
	 */
	public void setClientType(int pageType) {
		this.pageType = pageType;
	}

	/**
	 * @return 返回 currentTag
	 */
	public String getCurrentTag() {
		return currentTag;
	}

	/**
	 * @param currentTag
	 * 设置 currentTag
	 */
	public void setCurrentTag(String currentTag) {
		this.currentTag = currentTag;
	}

	/**
	 * @return 返回 lastPageId
	 */
	public int getLastPageId() {
		return lastPageId;
	}

	/**
	 * @param lastPageId
	 * 设置 lastPageId
	 */
	public void setLastPageId(int lastPageId) {
		this.lastPageId = lastPageId;
	}

	/**
	 * @return 返回 pageParams
	 */
	public PageConfig getPageParams() {
		return pageParams;
	}

	/**
	 * @param pageParams
	 * 设置 pageParams
	 */
	public void setPageParams(PageConfig pageParams) {
		this.pageParams = pageParams;
	}

	/**
	 * @return ClickHandler 返回 stockData
	 */
	public ClickHandler getStockData() {
		return stockData;
	}

	/**
	 * @return 返回 prefsTable
	 */
	public Hashtable getPrefsTable() {
		return prefsTable;
	}

	/**
	 * @param key
	 * @param value
	 * 设置 prefsTable
	 */
	public void putPrefValue(String key, String value) {
		// The table is created on the first put. Null values are skipped because Hashtable rejects
		// them; a null key would still throw.
		if (prefsTable == null) {
			prefsTable = new Hashtable();
		}
		if (value != null) {
			prefsTable.put(key, value);
		}
	}

	/**
	 * @param techId
	 * 记录排在指标列表前面(position 0)的指标id
	 */
	public void addTopPositionTech(int techId) {
		if (topPositionTechs == null) {
			topPositionTechs = new ArrayList();
		}
		// contains compares boxed Integers by value, so each id is stored once, in the order it
		// was first added.
		if (!topPositionTechs.contains(techId)) {
			topPositionTechs.add(techId);
		}
	}

	/**
	 * @return 返回 pageId
	 */
	public int getPageId() {
		return pageId;
	}

	/**
	 * @param pageId
	 * 设置 pageId
	 */
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/**
	 * @param stockData
	 *            设置 stockData
	 */
	public void setStockData(ClickHandler stockData) {
		this.stockData = stockData;
	}

	/**
	 * @return 返回 pageD
	 */
	public ListSelection getPageD() {
		return pageD;
	}

	/**
	 * @param pageD
	 * 设置 pageD
	 */
	public void setPageD(ListSelection pageD) {
		this.pageD = pageD;
	}

	/**
	 * @return 返回 pageC
	 */
	public ListSelection getPageC() {
		return pageC;
	}

	/**
	 * @return 返回 typeface
	 */
	public Typeface getTypeface() {
		return typeface;
	}

	/**
	 * @param typeface
	 * 设置 typeface
	 */
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	/**
	 * @param pageC
	 * 设置 pageC
	 */
	public void setPageC(ListSelection pageC) {
		this.pageC = pageC;
	}

	/**
	 * @return 返回 pageB
	 */
	public ListSelection getPageB() {
		return pageB;
	}

	/**
	 * @param pageB
	 * 设置 pageB
	 */
	public void setPageB(ListSelection pageB) {
		this.pageB = pageB;
	}

	/** 个股页下次显示时要切到的盘口标签(1 五档、3 统计)，-1 为没有；用过即清 */
	private int pendingTab = -1;

	/** 特色功能打开个股页时的列表方式(1、3，见 TejiList) */
	private int listMode;

	public void setListMode(int mode) {
		listMode = mode;
	}

	public int getPendingTab() {
		return pendingTab;
	}

	public void setPendingTab(int tab) {
		pendingTab = tab;
	}

	/** 安全管理页(预留信息)的会话密钥：查询应答给出，设置时带上；出错后清空重取 */
	private String sessionKey;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String key) {
		sessionKey = key;
	}

	/**
	 * @return 返回 pageA
	 */
	public ListSelection getPageA() {
		return pageA;
	}

	/**
	 * @param pageA
	 * 设置 pageA
	 */
	public void setPageA(ListSelection pageA) {
		this.pageA = pageA;
	}

	/**
	 * @return 返回 listPosition
	 */
	public ListSelection getListPosition() {
		return listPosition;
	}

	/**
	 * @param listPosition
	 * 设置 listPosition
	 */
	public void setListPosition(ListSelection listPosition) {
		this.listPosition = listPosition;
	}

	/**
	 * @return 返回 resumeTime
	 */
	public long getResumeTime() {
		return resumeTime;
	}

	/**
	 * @param resumeTime
	 * 设置 resumeTime
	 */
	public void setResumeTime(long resumeTime) {
		this.resumeTime = resumeTime;
	}

	/**
	 * @return 返回 flagO
	 */
	public boolean isFlagO() {
		return flagO;
	}

	/**
	 * @param flagO
	 * 设置 flagO
	 */
	public void setFlagO(boolean flagO) {
		this.flagO = flagO;
	}

	/**
	 * 功能：开启退出委托的timer 参数：无 返回值：无
	 */
	public void startQuitTimer() {
		// Clears flagN before scheduling, so a value left from an earlier run does not carry into
		// resetQuitTimer.
		flagN = false;
		TradeConfig runtimeParam = AppContext.getUserSession();
		// Nothing is scheduled when there is no user session or its flag A is off.
		if (runtimeParam != null && runtimeParam.isFlagA()) {
			// The timer is reused until cancelQuitTimer discards it, because a cancelled Timer
			// cannot take new tasks.
			if (timer == null) {
				timer = new Timer("timer_HexinApplication");
			}
			// 读取配置文件
			int timeout = SharedPreferencesHelper.getInt(getApplicationContext(),
					"_sp_quitweituo_timeout",
					"quitweituo_timeout", -1);
			// -1 is the default when the preference is absent and means no timeout; otherwise,
			// e.g., 5 minutes gives 5 * 60 * 1000 = 300000 ms.
			if (timeout != -1) {
				// 退出条件满足，开启timer timeout单位为分钟
				timer.schedule(new QuitWeituoTask(this), timeout * 60 * 1000);
			}
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 功能：停止timer 参数：无 返回值：无
	 */
	private void cancelQuitTimer() {
		if (timer != null) {
			// cancel drops every scheduled task; nulling the field makes the next startQuitTimer
			// build a fresh Timer.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 功能：重置timer 参数：无 返回值：无
	 */
	public void resetQuitTimer() {
		// When flagN is set, the current page id is tested against 2601–2615 and 2617–2699, so
		// 2616 is excluded: page 2610 sends RequestMessage(0, 2602), while page 2616 sends
		// nothing.
		if (flagN) {
			AbstractUIManager hf = AppContext.getActivityHolder();
			if (hf != null) {
				int pageid = Integer.valueOf(hf.getCurrentPage().getPageId());
				if ((pageid >= 2601 && pageid <= 2615)
						|| (pageid >= 2617 && pageid <= 2699)) {
					hf.handleRequest(new RequestMessage(0,
							2602));
				}
			}
			// Cleared whether or not a request was sent, and the timer is released in every case.
			flagN = false;
		}
		// 释放timer
		cancelQuitTimer();
	}

	/**
	 * @return 返回 userInfo
	 */
	public RuntimeParam getUserInfo() {
		return userInfo;
	}

	/**
	 * @param userInfo
	 * 设置 userInfo
	 */
	public void setUserInfo(RuntimeParam userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 是否由外部应用启动(交易配置中登记了调用方组件)，返回键在栈底时回到调用方
	 */
	public boolean hasExternalEntry() {
		TradeConfig session = AppContext.getUserSession();
		// False when no user session exists.
		return session != null && session.isFromExternalApp();
	}

	/**
	 * 页面标题栏是否放菜单项：设备没有实体菜单键时由标题栏的菜单项代替
	 */
	public boolean isMenuEnabled() {
		return !android.view.ViewConfiguration.get(this).hasPermanentMenuKey();
	}

}
