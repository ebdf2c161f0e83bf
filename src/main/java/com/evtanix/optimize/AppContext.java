/*
 * Static facade that keeps references to the application's data loader, page kernel, UI manager,
 * session, database, favourites store and name cache, and forwards calls to them or to the
 * CommunicationService singleton. init must run first to fill these fields; before that, and after
 * clear, many methods quietly do nothing or return null, false, 0 or -1. Request methods fetch
 * CommunicationService.getInstance() on each call instead of keeping it, so work is dropped while
 * no service exists. Session state such as the user sid, the current stock, a key/value map and
 * per-page list settings lives in the TradeConfig object, with SharedPreferences as the fallback
 * store for the sid. It also resolves pending jump requests from shares and other apps.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.JumpFromOtherAppReceiver;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 中间层交互代理
 * 负责移动交易模块中所有与中间层服务打交道的功能逻辑
 */
public class AppContext {
	
    /** 
     * 数据管理入口 
     * @see #init
     */
    private static PropertiesLoader dataHelper = null;

    /** 
     * 页面管理入口 
     * @see #init
     */
    private static AppKernel pageManager = null;

    /**
     * 页面管理动作的回调
     * @see #init
     */
    private static AbstractUIManager contextProvider;

    /**
     * 界面跳转回调
     * @see #init
     */
    private static FrameIdMapper pageJumpListener;

    /**
     * 与用户相关的一些操作例如:用户登陆,还是登出,以及用户自选股 
     * 这样一些操作的上下文
     * @see #init
     */
    private static TradeConfig userSession;

    /**
     * Menu handler stored by init; setMenuState forwards to it and does nothing while it is null.
     */
    private static MenuManager2 actionHandler;

    /**
     * Local stock database from init; the query, insert, delete, timestamp and state methods use
     * it and return null, 0 or -1, or do nothing, while it is null.
     */
    private static DatabaseManager quoteDatabase;

    /**
     * PageInfo管理，用来创建PageInfo
     */
    private static PageFactory pageFactory;
    
    /**
     * 移动侧缓存助手
     */
    private static CacheStore proxyHelper;
    
    /**用户个性化管理(自选股)
     * 
     */
    private static UserStore stockStore;
    
    /**
     * 应用配置管理
     */
    private static ConfigStore configStore;
    /**
     * 股票名称缓存
     */
    private static StockNameCache cacheStore;
    
    /**
     * 硬件设备信息
     */
    private static String hdInfo;
    
    /**
     * 互联互通服务
     */
    private static IQSCommunicationService qsService;
    
    /**
     * 框架初始化
     * @param loader                数据管理入口
     * @param pManager              页面管理入口
     * @param contextProvider       页面管理动作的回调
     * @param pJumpListener         页面跳转回调
     * @param lm                    与用户相关操作的上下文
     * @param actionHandler         菜单项的处理
     * @param dbManager             本地数据库管理对象
     * @param factory               PageInfo管理
     * @param stockStore            用户自选股管理
     * @param configStore           应用配置管理
     * @param cacheStore            股票名称缓存
     */
	public static void init(
							PropertiesLoader loader, 
							AppKernel pManager, 
							AbstractUIManager contextProvider,
							IdConvertor2 controlIdConverter,
							PageManager pageManager,
							SmartwatchManager smartwatchManager,
							FrameIdMapper pJumpListener, 
							TradeConfig lm,
							AppUpdateManager um,
							MenuManager2 actionHandler,
							DatabaseManager dbManager,
							PageFactory factory,
							UserStore stockStore,
							ConfigStore configStore,
							StockNameCache cacheStore) {
		
		// Each argument is stored as-is in a static field, so a later init replaces these
		// references; a null argument turns the matching methods into no-ops.
		AppContext.dataHelper = loader;
		AppContext.pageManager = pManager;
		AppContext.contextProvider = contextProvider;
		AppContext.pageJumpListener = pJumpListener;
		AppContext.userSession = lm;
		AppContext.actionHandler = actionHandler;
		AppContext.quoteDatabase = dbManager;
		AppContext.pageFactory = factory;
		// proxyHelper is not taken from the caller: each init builds a new CacheStore around the
		// same loader.
		AppContext.proxyHelper = new CacheStore(loader);
		AppContext.stockStore = stockStore;
		AppContext.configStore = configStore;
		AppContext.cacheStore = cacheStore;
	}

	/**
	 * Swaps only the UI manager and leaves every other reference from init in place;
	 * refreshSession, getAppSession, setAppSession, getHdInfo and handleJump read it.
	 */
	public static void setContextProvider(AbstractUIManager pprovider){
	    AppContext.contextProvider = pprovider;
	}

	/**
	 * 框架清理
	 */
	public static void clear() {
        AppContext.dataHelper = null;
        AppContext.pageManager = null;
        AppContext.contextProvider = null;
        AppContext.pageJumpListener = null;
        AppContext.userSession = null;
        AppContext.actionHandler = null;
        AppContext.quoteDatabase = null;
        AppContext.stockStore = null;
        // Only the name cache is emptied as well as unlinked; the other objects are just
        // dereferenced.
        if(cacheStore != null){
        	cacheStore.clear();
        }
        AppContext.cacheStore = null;
	}
	
	/**
	 * 基于文本协议，向中间层服务发送指令
	 * @param dataType 数据类型
	 * @param paperID 标的ID
	 * @param reqID 指令请求识别ID
	 * @param content 内容
	 */
	public static void sendTextCommand(int dataType, int paperID, int reqID, String content) {
		// The singleton is fetched on each call; when no service is running the command is dropped
		// without error.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.addRequestToBuffer(dataType, paperID, reqID, content);
		}
	}

	/**
	 * 指令提交
	 * @param req 指令类型
	 * @param dataType 数据类型
	 * @param paperID 标的ID
	 */
	public static void sendCommand(int req, int dataType, int paperID) {
		// Removes the buffered request matching req, dataType and paperID from the service;
		// nothing is sent here.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.removeBufferedRequest(req, dataType, paperID);
		}
	}
	
	/**
	 * 暂停Service
	 */
	public static void pauseService() {
		// Pausing clears the service's CBAS buffer, while resumeService clears its id buffer
		// instead.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.clearCbasBuffer();
		}
	}
	/**
	 * 恢复Service
	 */
	public static void resumeService() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.clearIdBuffer();
		}
	}
	/**
	 * 基于文本协议，以异步的方式向中间层服务发送交易指令
	 * @param req 指令类型
	 * @param paperID 标的ID
	 * @param dataType 数据类型
	 * @param content 内容
	 */
	public static void sendTextCommandAsync(int req, int paperID, int dataType, String content) {
		// Uses the buffer's replacing add rather than the plain add in sendTextCommand;
		// sendTextCommandSync below adds to the CBAS buffer instead.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.addRequestToBufferWithReplace(req, paperID, dataType, content);
		}
	}
	
	public static void sendTextCommandSync(int req, int paperID, int dataType, String content) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.addCbasRequestToBuffer(req, paperID, dataType, content);
		}
	}
	/**
	 *  性能分析
	 * @param performance
	 */
	public static void setServiceFlag(boolean performance){
		CommunicationService service = CommunicationService.getInstance();
		// Asks the service to send all requests, passing the performance flag through unchanged.
		if(service != null)service.sendAllRequests(performance);
	}
	/**
	 * 设置服务模式
	 * @param modifier
	 * @param type
	 */
	public static void setServiceMode(boolean modifier,int type){
		CommunicationService service = CommunicationService.getInstance();
		// Sends the service's buffered requests with the given modifier and type.
		if(service != null)service.sendBufferedRequests(modifier,type);
	}
	
	/**
	 * 发送请求
	 * @param type 数据类型
	 * @param defType 默认数据类型
	 * @param dataid 标的ID
	 * @param content 内容
	 */
	public static void sendRequest(int type, int defType, int dataid, String content) {
		// First step of a chain: sendRequest fixes b and share to false, sendRequestWithFlags
		// fixes f to true, and sendRequestFull adds the constant 65536 before calling the service.
		sendRequestWithFlags(type, defType, dataid, content, false, false);
	}
	
	public static BaseRequest createTask(
			int type, 
			int defType,
			int dataid, 
			String content,
			DataReceiver2 handler,
			boolean automatic) {
		// Defaults req and one to false and flag to true, then builds, sends and returns the task
		// at once.
		return createTaskWithOptions(type, defType, dataid, content, handler, automatic, false, false, true);
	}
	
	public static BaseRequest createTaskWithOptions(
			int reqType, 
			int dataType,
			int dataid, 
			String content,
			DataReceiver2 handler,
			boolean automatic,
			boolean req,
			boolean one,
			boolean flag) {
		// dataType and dataid go into the task's code and fallback-type slots; RequestTask.request
		// passes them back to sendRequestFull as defType and dataid, replacing dataid with a
		// registry id when automatic is true.
		BaseRequest task = new RequestTask(reqType, dataType, automatic, dataid, content, req, one, flag);
		// The receiver is attached before request() so it is already in place when the request is
		// issued.
		task.setReceiver(handler);
		task.request();
		return task;
	}
	
	public static void sendCommandWithType(int req, int type, int paperid, int dataType, String content) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			// Passes false for both trailing flags of sendRequestDefault.
			service.sendRequestDefault(req, type, paperid, dataType, content, false, false);
		}
	}
	
	/**
	 * 发送请求
	 * @param type 数据类型
	 * @param defType 默认数据类型
	 * @param dataid 标的ID
	 * @param content 内容
	 * @param b 请求标识
	 * @param share 请求标识
	 */
	public static void sendRequestWithFlags(int type, int defType, int dataid, String content, boolean b, boolean share) {
		sendRequestFull(type, defType, dataid, content, b, share, true);
	}

	public static void sendRequestFull(
			int type,
			int defType,
			int dataid,
			String content,
			boolean b,
			boolean share,
			boolean f) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			// This path passes 65536 as the fourth service argument on every call.
			service.sendRequest(type, defType, dataid, 65536, content, b, share, f);
		}
	}
	
    public static void sendBytes(int requestType, int paperid, int dataType, byte[] bytes, int offset, int len, boolean flag, boolean tunnel, boolean autoOrder) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            // Forwards the buffer, offset and length unchanged; sendBytesWithCode adds a code and
            // calls sendBytesRequestToSession instead.
            service.sendBytesRequest(requestType, paperid, dataType, bytes, offset, len, flag, tunnel, autoOrder);
        }
    }
    
    public static void sendBytesWithCode(int requestType, int paperid, int dataType, byte[] bytes, int offset, int len, boolean flag, boolean tunnel, boolean autoOrder, int code) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.sendBytesRequestToSession(requestType, paperid, dataType, bytes, offset, len, flag, tunnel, autoOrder, code);
        }
    }

	/**
	 * 停止服务,框架相关信息资源释放
	 */
	public static void stopService() {
	    CommunicationService service = CommunicationService.getInstance();
	    if(service != null){
	    	// Flushes the service; closeService calls stop() and clearLogin calls release()
	    	// instead.
	    	service.flush();
	    }
	}
	
	/**
	 * 设置交易数据对象
	 * @see PageConfig
	 * @param tradeInfo
	 */
	public static void setTradeInfo(PageConfig tradeInfo) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			// Hands the page config to the service's onPageChanged; nothing happens without a
			// service.
			service.onPageChanged(tradeInfo);
		}
	}
	
	public static void sendCode(int code){
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)service.sendPageList(code);
	}
	
	public static void sendCommandFlagged(int req, int type, int paperID, int dataType, String code, boolean performance){
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)service.sendPageRequest(req,type, paperID, dataType, code, performance);
	}
	
	public static void closeService(){
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)service.stop();
	}
	
	/**
	 * 将从闪屏登录时返回的user_sid保存起来(本地需要持久化保存,user_sid不仅在启动app时需要从本地启动,杀死app后还要保存这个值)
	 * @param user_sid 登录返回的user_sid
	 */
	public static void saveUserSid(String user_sid){
		// Null or empty sids are ignored, so a stored sid is never overwritten with a blank one.
		if(user_sid == null || "".equals(user_sid)){
			return;
		}
		// Only the value returned by UserInfo2.parseSid is kept; when parsing yields null, nothing
		// is cached or stored.
		String temp = UserInfo2.parseSid(user_sid);
		if(temp != null){
			Logger.debug("AppContext", "MiddlewareProxy_saveUserSidToLocal");
			if(userSession != null){
				userSession.setLastMsg(temp);
			}
			CommunicationService service = CommunicationService.getInstance();
			if(service != null){
				// The service serves as the Context here, so the sid reaches SharedPreferences
				// (file sp_user_sid, key sp_key_user_sid) only while a service instance exists;
				// getUserSid reads the same entry.
				SharedPreferencesHelper.putString(service, "sp_user_sid", "sp_key_user_sid", temp);
			}
		}
	}

	/**
	 * 返回user_sid
	 * 1.服务在线,返回当前服务的user_sid,
	 * 2.服务未启动(从闪屏启动),返回本地持久化保存的user_sid
	 */
	public static String getUserSid(){
		String user_sid = null;
		// The in-memory session value is tried first, then SharedPreferences; a value found on
		// disk is copied back into the session so later calls skip the disk read. Returns null
		// when neither holds a sid, or when there is no service for the disk read.
		if(userSession != null){
			user_sid = userSession.getLastMsg();
		}
		if(user_sid == null){
			CommunicationService service = CommunicationService.getInstance();
			if(service != null){
				user_sid = SharedPreferencesHelper.getString(service, "sp_user_sid", "sp_key_user_sid");
				if(user_sid!=null&&userSession != null){
					userSession.setLastMsg(user_sid);
				}
			}
		}

		return user_sid;
	}
	
    /**判断是否在自选股中,在则请求股票信息
     * @param stockcode
     * @return
     */
    public static boolean  requestStockDetail(int reqctrl, int currfirstrequestid, String stockcode){
    	// Works only for favourites: a null code or one not in the user's list clears the
    	// session's name and code and returns false. Otherwise the code is remembered and, for
    	// code 600000, content reqctrl=1402, a newline, then stockcode=600000 is sent with b set.
    	// While no UserStore exists isInFavorites is false, so this returns false.
    	boolean flag = true;
    	if(stockcode == null || !isInFavorites(stockcode)){
    		if(userSession != null){
    			userSession.setName("");
    			userSession.setCode("");
    		}
    		flag = false;
    		return flag;
        }else {
        	if(userSession != null){
        		userSession.setName("");
        		userSession.setCode(stockcode);
        	}
        	sendRequestWithFlags(reqctrl, -1, currfirstrequestid, "reqctrl=1402\nstockcode="+ stockcode, true, false);
        }
    	return flag;
    }
    
    /**
     * 股票不在自选股中时请求股票信息
     * @param stockcode 股票代码
     * @param stockName 股票名称
     * @return
     */
    public static boolean requestStockAlias(int reqctrl, int currfirstrequestid, String stockcode, String stockName){
    	// Mirror of requestStockDetail: it proceeds only when the code is not a favourite, stores
    	// the given name with the code, and sends reqctrl=1401 instead of 1402. With no UserStore
    	// every non-null code counts as not a favourite, so the request is sent.
    	boolean flag = true;
    	if(stockcode == null || isInFavorites(stockcode)){
    		if(userSession != null){
    			userSession.setName("");
    			userSession.setCode("");
    		}
    		flag = false;
    		return flag;
    	}else {
    		if(userSession != null){
    			userSession.setName(stockName);
    			userSession.setCode(stockcode);
    		}
    		sendRequestWithFlags(reqctrl, -1, currfirstrequestid, "reqctrl=1401\nstockcode="+ stockcode, true, false);
    	}
    	return flag;
    }
    /**
     * 重置前一次的登陆对话，准备下次登陆
     */
    public static void refreshSession() {
    	// Clears an open login-dialog flag and marks the session ready for a new login, then
    	// resets the auto-relogin manager for the current activity, which needs
    	// contextProvider.getActivity() to be valid.
    	if (userSession != null) {
    		if (userSession.isLoginDialogActive()) {
                userSession.setLoginDialogActive(false);
            }
            if (!userSession.isReadyForLogin()) {
                userSession.setReadyForLogin(true);
            }
    	}
    	if(contextProvider != null){
	        TransAutoReloginManager manager = TransAutoReloginManager.getInstance(contextProvider.getActivity());
	        manager.reset();
    	}
    }
    
    public static int getCurrentState(){
    	// -1 signals that no database is set; otherwise the database's own state is returned,
    	// which updateStockRecord passes to insertRecord.
    	if(quoteDatabase == null){
    		return -1;
    	}
    	return quoteDatabase.getState();
    }
    
    public static BaseWidget getPageInfo(int pageID){
    	if(pageFactory != null){
    		return pageFactory.createPage(pageID);
    	}
    	return null;
    }
    /**
     * 查询股票名称
     * @param code
     * @return
     */
    public static String lookupStock(String code){
    	// Returns null both for an unknown code and when no name cache is set; updateStockRecord
    	// treats both as not cached.
    	return cacheStore != null ? cacheStore.getName(code) : null;
    }
    
    /**
     * 存入到全局键值对中
     */
    public static void putSessionValue(String key, String val){
    	if(userSession != null){
    		// Values reach the session's shared map only while a session exists; before init the
    		// put is lost.
    		userSession.getGlobalMap().put(key, val);
    	}
    }
    
    /**
     * 获取全局键值对中的值
     */
    public static String getSessionValue(String key){
    	// Falls back to the name cache's market lookup when the session has no value or holds
    	// "--", the placeholder getEmptyValue returns. Example: the map holds "--" for the key and
    	// the cache knows it, so the cached market string is returned.
    	String ret = null;
    	if(userSession != null){
    		ret = (String)userSession.getGlobalMap().get(key);
    	}
    	
    	if((ret == null || "--".equals(ret)) && cacheStore != null){
    		ret = cacheStore.getMarket(key);
		}
    	
    	return ret;
    }
    
    public static void clearCacheValue(String key){
        if(cacheStore != null){
        	cacheStore.evict(key);
        }
    }
    
    /**
     * 更新指定股票本地信息（代码、名称、拼音、市场）
     * @param stockInfo 股票信息
     */
    public static void updateStockRecord(ClickHandler stockInfo){
    	// A non-null name is required; otherwise nothing happens.
    	if(stockInfo == null || stockInfo.name == null){
    		return;
    	}
    	// If the name cache does not know the name, or there is no cache, one new row is inserted,
    	// marked "+" in the unnamed first column, with index 0, empty f and the current database
    	// state; otherwise the existing row is updated through updateStock.
    	if(AppContext.lookupStock(stockInfo.name) == null){
    		String[] cols = { "", "code", "name", "pinyin", "market", "market_order" };
    		int currState = getCurrentState();
    		String[][] values = { 
    			{ "+", stockInfo.name, stockInfo.code, stockInfo.summary, stockInfo.extra, String.valueOf(stockInfo.flag) } };
    		insertRecord(0L, "", cols, values, currState);
    	}else{
    		if(quoteDatabase != null){
    			quoteDatabase.updateStock(stockInfo.name, stockInfo.code, stockInfo.extra, stockInfo.summary, stockInfo.flag);
    		}
    	}
    }
    
    /**
     * 按页面查询本地记录
     * @return Cursor
     */
    public static Cursor queryCursorByPage(int pageID){
    	if(quoteDatabase != null){
    		// A non-null Cursor is the caller's to close; null means no database is set.
    		return quoteDatabase.queryByPage(pageID);
    	}
    	return null;
    }

    public static Cursor queryCursorByType(int state) {
		if(quoteDatabase != null){
    		// Same null rule as queryCursorByPage, selected by quote state instead of page.
    		return quoteDatabase.queryByState(state);
    	}
    	return null;
	}

    /**根据输入的字符串查找本地的股票条目
     * @param code 
     * @return Cursor
     */
    public static Cursor queryCursorByCode(String code){
    	if(quoteDatabase != null){
    		// Looks up local entries matching the typed string; null when no database is set.
    		return quoteDatabase.queryByCode(code);
    	}
    	return null;
    }
    
    /**删除本地记录
     * @param code
     */
    public static void removeRecord(String code){
    	if(quoteDatabase != null){
    		quoteDatabase.delete(code);
    	}
    }

    /**判断是否已经在用户自选股中
     * @param id 
     * @return boolean 存在返回true,反之false
     */
    public static boolean isInFavorites(String id){
    	// False when no UserStore is set, which requestStockDetail and requestStockAlias read as
    	// not a favourite.
    	return stockStore != null ? stockStore.contains(id) : false;
    }
    
    /**保存自选股数据
     * @param cols 列名 
     * @param query 数据
     */
    public static void saveDatabaseRows(String[] cols,String[] query){
    	if(stockStore != null){
    		stockStore.saveRows(cols, query);
    	}
    }

    /**
     * 将搜索结果添加到本地查询历史数据库中
     * @param nIndex 
     * @param f
     * @param projection 要提取的数据库表字段集合
     * @param stocks 当前搜索结果 
     * @param state 用户当前行情状态
     */
	public static void insertRecord(long nIndex, String f,
			String[] projection, String[][] stocks, int state) {
		if(quoteDatabase != null){
			quoteDatabase.insert(nIndex, f, projection, stocks,
					state);
		}
	}
	
	/**
	 * 获取用户自选股编号数组
	 */
	public static String[] getFavoriteNames(){
		// Returns null, not an empty array, while no UserStore exists.
		return stockStore != null ? stockStore.getNames() : null;
	}
	public static ArrayList getFavoriteList(Context ctx){
		// Unlike the other favourite methods, this creates a UserStore from ctx when none is set
		// and keeps it in the static field, so later isInFavorites and listener calls use it.
		if(stockStore==null)stockStore=new UserStore(ctx);
		return stockStore.getList();
	}

	/**
	 * 获取用户自选股缓存
	 * @return
	 */
	public static UserStore getStockStore(){
		return stockStore;
	}
	
	/**
	 * 更新用户自选股表
	 * @param column
	 * @param value
	 */
	public static void updateStockField(String column, String value){
		if(stockStore != null){
			stockStore.update(column, value);
		}
	}
	
	/**
	 * 删除用户自选股
	 * @param code
	 */
	public static void deleteStock(String code){
		if(stockStore != null){
			stockStore.delete(code);
		}
	}
	
	/**
	 * Sixteen packed color values; getColorAt maps an index to one of them.
	 */
	private static final int[] colors = new int[] {
            0xff000000, 0xff00a8a8, 0xff00ff00, 0xff00ffff, 0xff5454ff,
            0xff54ff54, 0xff54ffff, 0xffa80000, 0xffa8a8a8, 0xffc8c8c8,
            0xffff0000, 0xffff5454, 0xffff54ff, 0xffffff00, 0xffffff54,
            0xffffffff };
	
	public static int getColorAt(int index){
		// Indexes outside 0..15 yield 0 instead of throwing.
		return (index>=0 && index<colors.length) ? colors[index] : 0;
	}
    
    public static void updateRecordTimestamp(int direction, String fileName,
			long time) {
		if(quoteDatabase != null){
			// The database call always gets the fixed extra arguments 2 and true.
			quoteDatabase.updateTimestamp(direction, fileName, time, 2,
					true);
		}
	}

	public static int getRecordCount(int direction, String fileName) {
		// 0 when no database is set.
		return quoteDatabase != null ? quoteDatabase.getRecordCount(direction, fileName) : 0;
	}
	
    /** 
     * 文本单位映射关系 
     */
    private static final HashMap unitSuffixes = new HashMap();

    
    static {
        // Maps text types to display suffixes: getUnitSuffix(32) returns "%", 0 returns an empty
        // string, and an unmapped type such as 8 returns null.
        unitSuffixes.put(Integer.valueOf(16), "万手");
        unitSuffixes.put(Integer.valueOf(32), "%");
        unitSuffixes.put(Integer.valueOf(48), "亿");
        unitSuffixes.put(Integer.valueOf(64), "万");
        unitSuffixes.put(Integer.valueOf(0), "");
    }

    /**
     * 根据所需转换的文本类型获取其相应的显示文本转换单位,即后缀
     * @param srcType 文本类型,0-无后缀
     * @return 文本显示单位
     */
    public static String getUnitSuffix(int srcType) {
        // Boxing with Integer.valueOf matches the Integer keys the static block stored.
        return (String) unitSuffixes.get(Integer.valueOf(srcType));
    }
	
	public static String getEmptyValue(){
		// The same "--" string is what getSessionValue treats as missing and replaces from the
		// name cache.
		return "--";
	}
	
	/**
	 * 全局事件分发
	 * @param request 事件请求包
	 */
	public static void dispatchEvent(Request request){
		// Events go straight to RequestSender; handleJump uses this to trigger page changes.
		RequestSender.send(request);
	}
	
	/**
	 * 界面跳转
	 * @param pid 页面id
	 */
	public static void jumpToPage(int pid){
		// Without a listener from init the jump is dropped.
		if(pageJumpListener != null){
			pageJumpListener.onPageJump(pid);
		}
	}
	
	/**
	 * Selects which of the session's three list configs getCurrentPageSetting and
	 * setCurrentPageSetting use: 0 primary, 1 secondary, 2 tertiary; 0 by default.
	 */
	private static int pageType = 0;
	public static String getStockInfo(String stockcode){
		// Null until init supplies a loader.
		return dataHelper != null ? dataHelper.getString(stockcode) : null;
	}
	
	public static boolean isDataReady(){
		// Returns the loader's debug-mode flag, false before init.
		return dataHelper != null ? dataHelper.isDebugMode() : false;
	}
	
	public static String getDeviceInfo(){
		// Concatenates, in order, the push id with carriage returns removed, versionCode and
		// versionName from the session, and the service dump; a missing service or session simply
		// skips its parts.
		StringBuffer instanceInfo = new StringBuffer();
		CommunicationService service = CommunicationService.getInstance();
		if(service != null){
			instanceInfo.append(service.getPushId().replaceAll("\r", ""));
		}
		if(userSession != null){
			instanceInfo.append("versionCode=").append(userSession.getCount());
			instanceInfo.append("\nversionName=").append(userSession.getName());
		}
		if(service != null){
			instanceInfo.append(service.dump());
		}
		return instanceInfo.toString();
	}
	
	/**
	 * 用户代理字符串
	 * @return
	 */
	public static StringBuffer buildUserAgent(){
		StringBuffer sb = new StringBuffer();
		// Builds an ampersand-joined key=value string from device model, OS release and a fixed
		// inner version, then appends appver and serverAddr (from service.getVersion()) only when
		// session and service exist. The result comes back as a StringBuffer that callers can
		// append to.
		sb.append("platform=gPhone");
		sb.append("&type=").append(Build.MODEL);
		sb.append("&sdkn=").append(Build.VERSION.RELEASE);
		sb.append("&innerver=").append("G037.08.11");
		if(userSession != null){
			sb.append("&appver=").append(userSession.getName());
		}
		CommunicationService service = CommunicationService.getInstance();
		if(service != null){
			sb.append("&serverAddr=").append(service.getVersion());
		}
		return sb; 
	}
	
	/**
	 * 按id获取节点
	 * @param queryId id
	 */
	public static Node2 getStockQuery(int queryId){
		// Null before init; otherwise the node with that id from the AppKernel.
		return pageManager != null ? pageManager.getNode(queryId) : null;
	}
	
	public static AppKernel getDataManager(){
		// Returns the AppKernel held in pageManager.
		return pageManager;
	}
	
	public static void setPageType(int type){
		AppContext.pageType = type;
	}
	
	/**
	 * 获取当前页面的配置信息
	 * @return
	 */
	public static ListState getCurrentPageSetting(){
		ListState conf = null;
		if(userSession != null){
			// Any pageType other than 0, 1 or 2 leaves conf null; without a session null is
			// returned too.
			switch (pageType) {
			case 0:
				conf = userSession.getPrimaryConfig();
				break;
			case 1:
				conf = userSession.getSecondaryConfig();
				break;
			case 2:
				conf = userSession.getTertiaryConfig();
				break;
			}
		}
		return conf;
	}
	public static void setCurrentPageSetting(ListState conf){
		if(userSession != null){
			// Writes go to the same slot getCurrentPageSetting reads for the current pageType;
			// other pageType values are ignored.
			switch (pageType) {
			case 0:
				userSession.setPrimaryConfig(conf);
				break;
			case 1:
				userSession.setSecondaryConfig(conf);
				break;
			case 2:
				userSession.setTertiaryConfig(conf);
				break;
			}
		}
	}
	
	public static PageConfig getAppSession(){
    	if(contextProvider != null){
    		// Needs a live activity from the UI manager whose Application is a HexinApplication,
    		// since the cast fails for any other type.
    		HexinApplication application = (HexinApplication)contextProvider.getActivity().getApplication();
    		if(application != null){
    			return application.getPageParams();
    		}
    	}
    	return null;
    }
    
    public static void setAppSession(PageConfig page){
    	if(contextProvider != null){
    		// Same requirements as getAppSession.
    		HexinApplication application = (HexinApplication)contextProvider.getActivity().getApplication();
    		if(application != null){
    			application.setPageParams(page);
    		}
    	}
    }
    
    
    /**
     * 设置菜单状态
     */
    public static void setMenuState(int state){
    	if (actionHandler != null) {
    		// Forwarded only when init supplied a menu handler.
    		actionHandler.setState(state);
    	}
    }
    /**
     * 获取缓存登录用户信息对象
     * @return
     */
    public static UserInfo2 getLoginInfo(){
    	CommunicationService service = CommunicationService.getInstance();
    	
    	// The cached login user is the service's push target; null with no service.
    	return service != null ? service.getPushTarget() : null;
    }
    
    /**
     * 判断是否需要重新登录
     * @return true:需要重新登录,false:不需要重新登录
     */
    public static boolean isLoginRequired(){
    	UserInfo2 info = AppContext.getLoginInfo();
		// A missing login counts as needing relogin, so this is true with no service, no login
		// info, or info that asks for it.
		return info == null || info.needsRelogin();
    }
    
    /**
     * 交易账号退出
     */
    public static void clearLogin(){
    	CommunicationService service = CommunicationService.getInstance();
    	// Releases the service's login state; nothing happens without a service.
    	if(service != null)service.release();
    }
    
    public static void recordLogout(Context ctx){
		AppContext.clearLogin();
		// After releasing the login, stores -2 as login_show_time in the _sp_login_record_state
		// preferences; this write happens even when no service exists.
		SharedPreferencesHelper.putLong(ctx, "_sp_login_record_state", "login_show_time", -2l);
	}
    
    public static void bindService(CommunicationService active){
	}
    
    public static CacheStore getProxyHelper(){
		return  proxyHelper;
	}
    

    public static AbstractUIManager getActivityHolder(){
    	return contextProvider;
    }
    
    public static void setNetworkListener(BaseTcpClient baseListener){
    	CommunicationService service = CommunicationService.getInstance();
    	// Installs the TCP client on the service when one exists.
    	if(service != null)service.setTcpClient(baseListener);
    }
    
    /**
     * 添加自选股注册监听
     * @param listener
     */
	public static void addFavorite(SelfStockListener listener){
		if(stockStore!=null){
			// Listeners register only on an existing UserStore; one added before init or
			// getFavoriteList is dropped.
			stockStore.addListener(listener);
		}
	}
	/**
	 * 删除自选股注册监听
	 * @param listener
	 */
	public static void removeFavorite(SelfStockListener listener){
		if(stockStore!=null){
			stockStore.removeListener(listener);
		}
	}
	
	public static BehaviorLogger getTradeRequest(){
		CommunicationService service = CommunicationService.getInstance();
		
		// Null when no service runs; the logging helpers below record through this heartbeat
		// manager.
		return service == null ? null : service.getHeartbeatManager();
	}
	
	public static void sendStockRequest(String stockcode){
		BehaviorLogger requestor = getTradeRequest();
		// Records the stock code with action kind 1 and the current elapsed seconds.
		if(requestor != null)requestor.recordAction(stockcode, 1, BehaviorLogger.getElapsedSeconds());
	}
	
	public static ConfigStore getConfigStore(){
		return configStore;
	}
	
	public static boolean isXiaomiPushEnabled(Context context) {
		// True only when the resource string equals "1"; a null context gives false.
		return context != null && TextUtils.equals("1", context.getResources().getString(R.string.is_use_xiaomipush));
	}
	
	//记录信息
	public static void sendRequestObject(SpeedTester mObject) {
		BehaviorLogger requestor = CommunicationService.getInstance().getHeartbeatManager();
		// Hands the speed record to the heartbeat manager's recordOrder when one is present.
		if(requestor != null)requestor.recordOrder(mObject);
	}
	public static void sendTradeEvent(int visitedId, int d) {
		CommunicationService service = CommunicationService.getInstance();
		if(service != null){
			BehaviorLogger requestor = service.getHeartbeatManager();
			// Logged as network event kind 15 with the visited id and d; sendTradeAction uses kind
			// 23 with page and request id.
			if(requestor != null)requestor.recordNetwork(15, visitedId,d);
		}
	}
	public static void sendTradeAction(int page,int reqid){
		CommunicationService service = CommunicationService.getInstance();
		if(service != null){
			BehaviorLogger requestor = service.getHeartbeatManager();
			if(requestor != null)requestor.recordNetwork(23, page,reqid);
		}
	}
	public static void sendTradeData(int stockcode, int reqid,int type){
		BehaviorLogger requestor = CommunicationService.getInstance().getHeartbeatManager();
		// Passes code, request id and type to recordVersion when a heartbeat manager is present.
		if(requestor != null)requestor.recordVersion(stockcode, reqid, type);
	}
	
	
	public static void disableSoftInput(EditText editText) {
		// API level 10 and below hide the keyboard by setting input type TYPE_NULL; newer levels
		// look up setShowSoftInputOnFocus by reflection and call it with false. A reflection
		// failure is only printed and leaves the field unchanged.
		if (Build.VERSION.SDK_INT <= 10) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod(
						"setShowSoftInputOnFocus", new Class<?>[] { boolean.class });
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static boolean isTradeMode(){
		CommunicationService service = CommunicationService.getInstance();
		// True only when a service exists and its connection's communicating type equals 524288.
		return service != null && service.getConnectionManager().getCommunicatingType() == 524288;
	}
	
	public static boolean isProxyEnabled(){
		// Starts true and stays true only under that same 524288 communicating type, when the main
		// session is a ConnectionListener2 or the network type is 3 to 6; every other case gives
		// false. The result is logged at error level before returning.
		boolean isSetProxyIP = true;
		CommunicationService service = CommunicationService.getInstance();
		if(service != null && service.getConnectionManager().getCommunicatingType() == 524288){
			if(!(service.getConnectionManager().getMainSession() instanceof ConnectionListener2)){
				switch (service.getConnectionManager().getCurrentNetworkType()) {
				case 3:
				case 4:
				case 5:
				case 6:
					break;
				default:
					isSetProxyIP = false;
					break;
				}
			}
		}else{
			isSetProxyIP = false;
		}
		Logger.error("WebView", "isSetProxyIP isSetProxyIPFlag="+isSetProxyIP);
		return isSetProxyIP;
	}
	
	public static boolean setSettingValue(int proxyPort){
		// Sets the connection's current data id and returns true only for a positive value that
		// differs from the current one. Example: current 10 and proxyPort 10 gives false; current
		// -1 and proxyPort 10 sets 10 and gives true; proxyPort 0 gives false, as does having no
		// service.
		CommunicationService service = CommunicationService.getInstance();
		if(service != null){
			int currProxyPort = service.getConnectionManager().getCurDataId();
			if(!(currProxyPort != -1 && currProxyPort == proxyPort) && proxyPort > 0){
				service.getConnectionManager().setCurDataId(proxyPort);
				return true;
			}
		}
		return false;
	}
	public static boolean isValidStock(String code){
		// False before init.
		return userSession != null ? userSession.isValidStock(code) : false;
	}
	
	public static void setSessionFlag(String key,boolean value){
		if(userSession != null){
			// Stores a boolean setting in the session; dropped before init.
			userSession.setSetting(key,value);
		}
	}
	/**
     * 模式发生变化，需要重连
     */
    public static void resetCommunication(){
    	// Requires a running service and non-null login info from getLoginInfo.
    	UserInfo2 loginInfo = getLoginInfo();
    	loginInfo.reconnect();
    }
    
    //获取数据管理对象，应用不要直接使用这个对象，请使用其他接口
    public static TradeConfig getUserSession(){
    	// Gives raw access to the session object that the session helpers above wrap.
    	return userSession;
    }
    
    /**
     * 获取硬件设备信息
     */
    public static String getHdInfo(){
    	// The string is built once and cached in hdInfo; while null or empty it is rebuilt on each
    	// call, and it stays null when no UI manager is set.
    	if(hdInfo == null || hdInfo.length() == 0){
    		if(contextProvider != null){
    			Context ctx = contextProvider.getActivity();
    			String mac = StringUtils.getMacAddress(ctx);   
				TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = mTelephonyMgr.getDeviceId();
				String imsi = mTelephonyMgr.getSubscriberId(); 
				// Each part is normalised: MAC colons become dashes, each part is cut to 32
				// characters, and null becomes empty. Example: MAC aa:bb:cc with no IMEI or IMSI
				// gives HDInfo=MAC:aa-bb-cc,IMEI:,IMSI:.
				if(mac !=null){      
					mac = mac.replaceAll(":", "-");
				    if(mac.length()>32)mac = mac.substring(0, 32);
				}else{
					mac = "";      
				}
				if(imei!=null){
				    if(imei.length()>32)imei = imei.substring(0, 32);
				}else{
					imei = "";
				}
				if(imsi!=null){
				    if(imsi.length()>32)imsi = imsi.substring(0, 32);
				}else{
					imsi = "";
				}
    			StringBuffer buffer = new StringBuffer();
				buffer.append("HDInfo=");
				buffer.append("MAC:").append(mac);
				buffer.append(",");
				buffer.append("IMEI:").append(imei);
				buffer.append(",");
				buffer.append("IMSI:").append(imsi);
				hdInfo = buffer.toString();
    		}       
    	}
    	return hdInfo;
    }
    
    /**
     * 外部跳转处理
     */
    public static void handleJump() {
    	// Two pending sources are checked in order, the share callback first and then the jump
    	// from another app; the first one present decides the branch.
    	JumpParams jumpParam = WeChatShare.shareCallback;
		if (jumpParam != null) {
			int pageIndex = jumpParam.getPageIndex();
			String param4 = jumpParam.getName();
			String param5 = jumpParam.getCode();
			// A page index of -1 or 0, or a blank name or code, discards the share callback
			// without jumping.
			if (pageIndex == -1 || pageIndex == 0 || param4 == null || "".equals(param4.trim()) || param5 == null || "".equals(param5.trim())) {
				//如果传递的参数有问题则直接放弃跳转
				WeChatShare.shareCallback = null;
			} else {
				// When a UI manager exists and its current menu page differs from the target, the
				// callback is cleared and an action packet with a RuntimeParam carrying the code
				// and name is dispatched; otherwise RequestMessage(1, 2790) is dispatched.
				if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getCurrentMenuPage().getPageId() != pageIndex) {
					WeChatShare.shareCallback = null;
					ActionRequestPacket actionRequest = new ActionRequestPacket(1, pageIndex, (byte) 1);
					ClickHandler nodeType = new ClickHandler(param5, param4);
					RuntimeParam trunk = new RuntimeParam(1, nodeType);
					trunk.prepare();
					actionRequest.setParam(trunk);
					AppContext.dispatchEvent(actionRequest);
				} else {
					AppContext.dispatchEvent(new RequestMessage(1, 2790));
				}
			}
			// Whatever happened to the share callback, an app jump pending at the same time is
			// discarded.
			JumpFromOtherAppReceiver.pendingJump = null;
		} else if (JumpFromOtherAppReceiver.pendingJump != null && JumpFromOtherAppReceiver.pendingJump.getPageIndex() != -1) {
			//第三方应用跳转
			JumpParams pendingJump = JumpFromOtherAppReceiver.pendingJump;
			int pageIndex = pendingJump.getPageIndex();
			
			// With no UI manager, or when already on the target page, RequestMessage(1, 2790) is
			// dispatched and the pending jump is kept unchanged.
			if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getCurrentMenuPage().getPageId() != pageIndex) {
				// Index -1 marks the jump as consumed; the object stays in pendingJump, so the
				// next call takes the -1 branch and clears it.
				pendingJump.setPageIndex(-1);
				// Only a source of "stock_assistant" with a non-empty name and code produces an
				// action packet; other sources are just marked consumed.
				if("stock_assistant".equals(pendingJump.getSource())){
					if(!"".equals(pendingJump.getName()) && !"".equals(pendingJump.getCode())){
						ActionRequestPacket actionRequest = new ActionRequestPacket(1, pageIndex, (byte) 1);
						ClickHandler nodeType = new ClickHandler(pendingJump.getName(),pendingJump.getCode());
						RuntimeParam trunk = new RuntimeParam(1, nodeType);
						trunk.prepare();
						actionRequest.setParam(trunk);
						AppContext.dispatchEvent(actionRequest);
					}
				}
			} else {
				AppContext.dispatchEvent(new RequestMessage(1, 2790));
			}
		} else if(JumpFromOtherAppReceiver.pendingJump != null && JumpFromOtherAppReceiver.pendingJump.getPageIndex() == -1){
			JumpParams jump = JumpFromOtherAppReceiver.pendingJump;
			if(jump.isMenuJump()){
				int curPageId = -1;
				if(AppContext.getActivityHolder() != null){
					curPageId = AppContext.getActivityHolder().getCurrentMenuPage().getPageId();
				}
				
				if(jump.getMenuIds() != null){
					int[] menuIDs = jump.getMenuIds();
					// binarySearch needs a sorted array, so the menu ids are sorted first.
					Arrays.sort(menuIDs);
					// If the current page is one of the menu ids and its page name equals the jump
					// name, the method returns early and leaves pendingJump set; every other menu
					// jump is cleared.
					if(Arrays.binarySearch(menuIDs, curPageId) >= 0){
						String pageTitle = null;
						BasePage menuBtPage = AppContext.getActivityHolder().getCurrentMenuPage();
						pageTitle = menuBtPage != null ? menuBtPage.getPageName() : null;
						
						if(jump.getName() != null && jump.getName().equals(pageTitle)){
							//已在目标页面
							return;
						}
					}
				}	
				JumpFromOtherAppReceiver.pendingJump = null;
			} else {
				JumpFromOtherAppReceiver.pendingJump = null;
			}
		} else {
			JumpFromOtherAppReceiver.pendingJump = null;
		}
    }
    
    /**
     * 显示字体设置弹出层
     * @param rootView
     * @param context
     */
    public final static void showFontSettingDialog(View rootView, Context context) {
    	// The inflated FontSettingLayout is shared with the OK listener, which saves it before
    	// dismissing; the cancel listener only dismisses.
    	final FontSettingLayout content = (FontSettingLayout)View.inflate(context, R.layout.page_font_setting, null);
    	Dialog dialog = DialogFactory.createTwoButtonViewDialog(
    			context, 
    			context.getResources().getString(R.string.font_setting_title), 
    			content, 
    			context.getResources().getString(R.string.button_cancel), 
    			context.getResources().getString(R.string.button_ok));
    	dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DismissClickListener8(dialog));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new SaveFontClickListener(content,dialog));
		dialog.show();
    }

	public static IQSCommunicationService getQsService() {
		// Set apart from init and clear; only these two accessors touch the field.
		return qsService;
	}

	public static void setQsService(IQSCommunicationService qsService) {
		AppContext.qsService = qsService;
	}
    
}
