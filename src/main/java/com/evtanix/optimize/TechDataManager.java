/*
 * Holds one shared set of chart indicator lists: an ordered shown list and a hidden list, each
 * made of named parameter maps. The lists move between a bundled default JSON asset, per-user
 * cache files and a remote store, all using one JSON layout with SHOW, HIDE and ORDER objects. On
 * input, parseOrder sorts ORDER entries by position and collectMissingKeys filters them against
 * the current lists. applyTechs then builds new lists and passes them to the main-thread handler
 * through postTechLists. On output, buildTechBuffer serialises the current lists, saveTechCache
 * writes them to the user's file and uploadTech posts them with a bumped version. receive handles
 * server replies, comparing version strings as floats to decide whether to adopt and store
 * downloaded data.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with RequestRegistry for each outgoing request (getSyncId) and is unregistered
 * again when receive handles the reply.
 */
public class TechDataManager implements DataReceiver
{
	/**
	 * Created lazily by getInstance and set back to null by reset, so the next getInstance builds
	 * a fresh manager.
	 */
	private static TechDataManager instance;
	/**
	 * Default JSON text from the bundled asset; any reader that finds it null reloads it before
	 * use.
	 */
	private String techJson;
	/**
	 * Maps a trimmed user id to that user's parsed {SHOW, HIDE, ORDER} JSONObject; filled from
	 * cache files at construction, and refreshCache replaces all of it with the current user's
	 * entry.
	 */
	private HashMap techCache;
	/**
	 * Indicator lookup by name string; getShownTechMap and getShownTechIds turn shown names into
	 * ids through this map only.
	 */
	private HashMap techsByKey;
	/**
	 * Indicator lookup by numeric id; addTech adds to it only when the id is not yet present.
	 */
	private HashMap techsById;
	/**
	 * Each element is cast to OnCompleteListener and called by notifyListeners; reset empties it.
	 */
	private List listeners;
	/**
	 * Bound to the main looper so messages from postTechLists are handled on the UI thread
	 * whatever thread parsed the data.
	 */
	private Handler handler ;
	/**
	 * Period index 0 to 7 mapped to its label; LinkedHashMap keeps insertion order, so iteration
	 * runs from index 0 upward.
	 */
	private LinkedHashMap periodNames;
	/**
	 * Both values go with every query and upload passed to AppContext.sendRequestWithFlags.
	 */
	private final int requestCode = 2020 ;
	private final int requestType = 1101 ;
	/**
	 * Current lists of RequestParams; postTechLists and setTechLists replace these references
	 * rather than copying into them.
	 */
	private LinkedList showList = new LinkedList();
	private LinkedList hideList = new LinkedList();
	/**
	 * Lists built from the default JSON's ORDER by splitTechs, and returned by getShownTechs and
	 * getHiddenTechs.
	 */
	private LinkedList cachedShowList = new LinkedList();
	private LinkedList cachedHideList = new LinkedList();
	/**
	 * A one-decimal version string, compared as a float with the server's, stepped by 0.1 in
	 * uploadTech and stored per user by saveVersion.
	 */
	private String version = "1.0" ;	
	/**
	 * applyTechs checks these keys so that pending indicators missing from downloaded data are not
	 * added to the hidden list.
	 */
	private HashMap newTechs; // 暂时使用的指标
	/**
	 * Builds the handler first, then loads every user's cache file and the default asset;
	 * initTechs runs last and resets the listener list and both lookup tables.
	 */
	private TechDataManager()
	{
		// Must exist before anything calls postTechLists, which sends to it without a null check.
		handler = new UpdateTimerHandler(this,Looper.getMainLooper());
		techCache = loadCachedTechs();
		techJson = loadDefaultJson();
		initTechs();
	}
	
	/**
	 * Swaps the lists on the calling thread at once, then posts what=1 so the handler can react on
	 * the main thread; readers may see the new lists before that message is handled.
	 */
	private void postTechLists(LinkedList system, LinkedList hidden)
	{
		showList = system;
		hideList = hidden;
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	/**
	 * Fills the name and id tables and the period labels; writing a key that is already present
	 * replaces the earlier entry.
	 */
	private void initTechs()
	{
		listeners = new ArrayList();
		techsByKey = new HashMap();
		techsById = new HashMap();
		periodNames = new LinkedHashMap();
		// Each entry is built from this manager, the string also used as the map key, a display
		// string and the numeric id.
		techsByKey.put("KLINE", new IndexOverride(this, "KLINE", "K\u7EBF\u5747\u7EBF", Integer.valueOf(7101)));
		techsByKey.put("VOL", new IndexOverride(this, "VOL", "\u6210\u4EA4\u91CF", Integer.valueOf(7102)));
		techsByKey.put("MACD", new IndexOverride(this, "MACD", "MACD", Integer.valueOf(7103)));
		techsByKey.put("KDJ", new IndexOverride(this, "KDJ", "KDJ", Integer.valueOf(7104)));
		techsByKey.put("RSI", new IndexOverride(this, "RSI", "RSI", Integer.valueOf(7105)));
		techsByKey.put("WR", new IndexOverride(this, "WR", "WR", Integer.valueOf(7106)));
		techsByKey.put("VR", new IndexOverride(this, "VR", "VR", Integer.valueOf(7107)));
		techsByKey.put("BIAS", new IndexOverride(this, "BIAS", "BIAS", Integer.valueOf(7116)));
		techsByKey.put("DMA", new IndexOverride(this, "DMA", "DMA", Integer.valueOf(7113)));
		
		techsByKey.put("DDJL", new IndexOverride(this, "DDJL", "\u5927\u5355\u51c0\u91cf", Integer.valueOf(7131)));
		techsByKey.put("DDJE", new IndexOverride(this, "DDJE", "\u5927\u5355\u91d1\u989d", Integer.valueOf(7132)));
		techsByKey.put("ZLMM", new IndexOverride(this, "ZLMM", "\u4E3B\u529B\u4e70\u5356", Integer.valueOf(7133)));
		techsByKey.put("SQDB", new IndexOverride(this, "SQDB", "\u795E\u5947\u7535\u6CE2", Integer.valueOf(7134)));
		techsByKey.put("DPQYB", new IndexOverride(this, "DPQYB", "\u5927\u76D8\u6674\u96E8\u8868", Integer.valueOf(7135)));
		
		techsByKey.put("BOLL", new IndexOverride(this, "BOLL", "BOLL", Integer.valueOf(7114)));

		// 7130 -- BBD指标
		techsByKey.put("BBD", new IndexOverride(this, "BBD", "BBD", Integer.valueOf(7130)));
		
		techsByKey.put("SAR", new IndexOverride(this, "SAR", "SAR", Integer.valueOf(7115)));
		techsByKey.put("CCI", new IndexOverride(this, "CCI", "CCI", Integer.valueOf(7112)));
		techsByKey.put("DMA", new IndexOverride(this, "DMA", "DMA", Integer.valueOf(7113)));
		
		techsByKey.put("MACD_CLOUD", new IndexOverride(this, "MACD_CLOUD", "MACD云参数", Integer.valueOf(7136)));
		techsByKey.put("KDJ_CLOUD", new IndexOverride(this, "KDJ_CLOUD", "KDJ云参数", Integer.valueOf(7137)));
		techsByKey.put("WR_CLOUD", new IndexOverride(this, "WR_CLOUD", "WR云参数", Integer.valueOf(7138)));
		techsByKey.put("RSI_CLOUD", new IndexOverride(this, "RSI_CLOUD", "RSI云参数", Integer.valueOf(7139)));
		// The id table holds separate objects made with the same arguments as the name table,
		// keyed by the Integer id instead of the name.
		techsById.put(Integer.valueOf(7101), new IndexOverride(this, "KLINE", "K\u7EBF\u5747\u7EBF", Integer.valueOf(7101)));
		techsById.put(Integer.valueOf(7102), new IndexOverride(this, "VOL", "\u6210\u4EA4\u91CF", Integer.valueOf(7102)));
		techsById.put(Integer.valueOf(7103), new IndexOverride(this, "MACD", "MACD", Integer.valueOf(7103)));
		techsById.put(Integer.valueOf(7104), new IndexOverride(this, "KDJ", "KDJ", Integer.valueOf(7104)));
		techsById.put(Integer.valueOf(7105), new IndexOverride(this, "RSI", "RSI", Integer.valueOf(7105)));
		techsById.put(Integer.valueOf(7106), new IndexOverride(this, "WR", "WR", Integer.valueOf(7106)));
		techsById.put(Integer.valueOf(7107), new IndexOverride(this, "VR", "VR", Integer.valueOf(7107)));
		techsById.put(Integer.valueOf(7116), new IndexOverride(this, "BIAS", "BIAS", Integer.valueOf(7116)));
		techsById.put(Integer.valueOf(7113), new IndexOverride(this, "DMA", "DMA", Integer.valueOf(7113)));
		
		techsById.put(Integer.valueOf(7131), new IndexOverride(this, "DDJL", "\u5927\u5355\u51c0\u91cf", Integer.valueOf(7131)));
		techsById.put(Integer.valueOf(7132), new IndexOverride(this, "DDJE", "\u5927\u5355\u91d1\u989d", Integer.valueOf(7132)));
		techsById.put(Integer.valueOf(7133), new IndexOverride(this, "ZLMM", "\u4E3B\u529B\u4e70\u5356", Integer.valueOf(7133)));
		techsById.put(Integer.valueOf(7134), new IndexOverride(this, "SQDB", "\u795E\u5947\u7535\u6CE2", Integer.valueOf(7134)));
		techsById.put(Integer.valueOf(7135), new IndexOverride(this, "DPQYB", "\u5927\u76D8\u6674\u96E8\u8868", Integer.valueOf(7135)));
		
		techsById.put(Integer.valueOf(7114), new IndexOverride(this, "BOLL", "BOLL", Integer.valueOf(7114)));

		// 7130 -- BBD指标
		techsById.put(Integer.valueOf(7130), new IndexOverride(this, "BBD", "BBD", Integer.valueOf(7130)));
		techsById.put(Integer.valueOf(7115), new IndexOverride(this, "SAR", "SAR", Integer.valueOf(7115)));
		techsById.put(Integer.valueOf(7112), new IndexOverride(this, "CCI", "CCI", Integer.valueOf(7112)));
		techsById.put(Integer.valueOf(7113), new IndexOverride(this, "DMA", "DMA", Integer.valueOf(7113)));
		// These ids have no counterpart in techsByKey, so getShownTechMap and getShownTechIds
		// never return them.
		techsById.put(Integer.valueOf(7003), new IndexOverride(this, null, "\u5206\u65f6\u91cf", Integer.valueOf(7003)));
		techsById.put(Integer.valueOf(7005), new IndexOverride(this, null, "\u91cf\u6bd4", Integer.valueOf(7005)));
		techsById.put(Integer.valueOf(7032), new IndexOverride(this, null, "\u5927\u5355\u91d1\u989d", Integer.valueOf(7032)));
		techsById.put(Integer.valueOf(7033), new IndexOverride(this, "ZLJG", "\u4e3b\u529b\u8fdb\u653b", Integer.valueOf(7033)));
		techsById.put(Integer.valueOf(7031), new IndexOverride(this, null, "\u5927\u5355\u51c0\u91cf", Integer.valueOf(7031)));
		techsById.put(Integer.valueOf(7030), new IndexOverride(this, null, "\u5927\u76d8\u5206\u65f6BBD", Integer.valueOf(7030)));
		
		techsById.put(Integer.valueOf(7136),new IndexOverride(this, "MACD_CLOUD","MACD云参数",Integer.valueOf(7136)));
		techsById.put(Integer.valueOf(7137),new IndexOverride(this, "KDJ_CLOUD","KDJ云参数",Integer.valueOf(7137)));
		techsById.put(Integer.valueOf(7138),new IndexOverride(this, "WR_CLOUD","WR云参数",Integer.valueOf(7138)));
		techsById.put(Integer.valueOf(7139),new IndexOverride(this, "RSI_CLOUD","RSI云参数",Integer.valueOf(7139)));
		
		// Keys are autoboxed Integers, so lookups need Integer values 0 to 7.
		periodNames.put(0, "1\u5206\u949F");
		periodNames.put(1, "5\u5206\u949F");
		periodNames.put(2, "15\u5206\u949F");
		periodNames.put(3, "30\u5206\u949F");
		periodNames.put(4, "60\u5206\u949F");
		periodNames.put(5, "\u65E5\u7EBF");
		periodNames.put(6, "\u5468\u7EBF");
		periodNames.put(7, "\u6708\u7EBF");
	}
	
	/**
	 * Lazy and unsynchronised; the first call reads the asset and cache files through
	 * AppContext.getActivityHolder(), and readAsset dereferences that holder without a null check.
	 */
	public static TechDataManager getInstance()
	{
		if(instance == null)
			instance = new TechDataManager();
		return instance;
	}
	/**
	 * 依据用户ID查找缓存的技术指标并载入
	 * @param key 用户ID
	 * @return 找到技术指标然后载入返回true,否则返回false
	 */
	public boolean applyCachedTech(String key)
	{
		if(techCache != null && techCache.size()>0)
		{
			// Keys are stored as trimmed user ids (see loadCachedTechs), so the argument is
			// trimmed to match; key must be non-null whenever the cache has entries.
			JSONObject json = (JSONObject) techCache.get(key.trim());
			if(json != null)
				return applyJson(json.toString());
		}
		return false;
	}

	/**
	 * Affects only the in-memory map, not the files. Example: with entries u1 and u2, key " u1 "
	 * keeps only u1; a null or blank key clears everything.
	 */
	public void clearCacheExcept(String key)
	{
		if(techCache == null || techCache.isEmpty())
		{
			return;
		}
		if(key != null && !"".equals(key.trim()))
		{
			for(Iterator it = techCache.keySet().iterator(); it.hasNext();)
			{
				String cachedKey = (String)it.next();
				if(!key.trim().equals(cachedKey))
				{
					it.remove();
				}
			}

		}
		else
		{
			techCache.clear();
		}
	}

	/**
	 * Applies the default JSON to the current lists, then fills the cached lists only if they are
	 * empty.
	 */
	public void loadDefaultTech()
	{
		if(techJson == null)
		{
			techJson = loadDefaultJson();
		}
		applyJson(techJson);
		// These are reference assignments, so afterwards the cached and current fields point at
		// the same LinkedList objects until either field is reassigned.
		if(cachedHideList == null || cachedHideList.isEmpty())
		{
			cachedHideList = hideList;
		}
		if(cachedShowList == null || cachedShowList.isEmpty())
		{
			cachedShowList = showList;
		}
	}
	/**
	 * Rebuilds cachedShowList and cachedHideList from the default JSON; nothing changes when its
	 * ORDER yields no entries.
	 */
	public void updateOrder(){
		if(techJson!=null){
			List parsedList = parseOrder(techJson,"ORDER");
			if(parsedList != null && !parsedList.isEmpty())
			{
				splitTechs(techJson, parsedList);
			}
			
		}
	}

	/**
	 * collectMissingKeys must run first because it removes from parsedList every name not in the
	 * current lists. Example: current lists hold A, B and C and ORDER has A and D; parsedList
	 * becomes [A] and missing becomes [B, C], so D is dropped. When the current lists are empty,
	 * as on first load, nothing is filtered and nothing is missing.
	 */
	private boolean applyJson(String json)
	{
		List parsedList = parseOrder(json,"ORDER");
		LinkedList missingKeys = collectMissingKeys(json, parsedList);
		if(parsedList != null && !parsedList.isEmpty()){
			return applyTechs(json, parsedList, missingKeys);
		}else{
			return false;
		}
		
	}

	/**
	 * Only a BinaryMessage of kind 4 is parsed, as a UTF-8 document; any other packet just
	 * unregisters this receiver and leaves sync false.
	 */
	@Override
	public void receive(ResponseBase packet)
	{

		boolean success = true;
		boolean sync = false;
		// Unregistering first means each registration gets a single reply.
		RequestRegistry.unregister(this);
		if(packet instanceof BinaryMessage){

			BinaryMessage dataPacket = (BinaryMessage)packet;
			if(dataPacket.getKind() == 4){
				final byte[] componentData = ((BinaryMessage)packet).getData();
				ByteArrayInputStream input = new ByteArrayInputStream(componentData);

				ParseResult2 parsed = NewsDataParser.parseDocument(Charset.forName("UTF-8"), input);
				if(parsed instanceof StuffTable){
					StuffTable table = (StuffTable)parsed;

					// Only the first row of the code, item and version columns is read.
					String[] codeColumn = table.getColumn("code");
					String codeText = null;
					if (codeColumn != null && codeColumn.length >= 1) {
						codeText = codeColumn[0];
					}
					// A missing code column leaves codeText null, parseInt throws, and intCode
					// stays -1, which is logged by the -1 branch.
					int intCode = -1;
					try {
						intCode = Integer.parseInt(codeText);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					String[] itemColumn = table.getColumn("item");
					String[] versionColumn = table.getColumn("version");
					String elemRoot = table.getValue("elemRoot");
					// Used as the server version when the reply has no version column.
					String serverVersion = "1.0" ;
					if(versionColumn != null && versionColumn.length >= 1){
						serverVersion = table.getColumn("version")[0] ;
					}
					// Code 0 is the only branch that changes state; every other code is just
					// logged.
					switch(intCode) {
					case 0:
						int serverNewer = 0 ;
						String jsonData = null ;
						if(itemColumn != null && itemColumn.length >= 1) {
							jsonData = new String(table.getColumn("item")[0]);
						}
						try {
							// Example: local "1.2" and server "1.3" set serverNewer to 1; a server
							// "1.1" uploads the local lists instead; equal or non-numeric values
							// do nothing.
							float oldV = Float.parseFloat(version) ;
							float newV = Float.parseFloat(serverVersion) ;
							if(newV > oldV){
								serverNewer = 1 ;
							} else if(newV < oldV){
								serverNewer = 0 ;
								// An older server copy is overwritten by uploading the local
								// lists, which also bumps version.
								buildTechBuffer(true) ;
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						Logger.debug("sendlog", "MyTechDataManager receive oldV="+version+",newV="+serverVersion);
						// Data is adopted only when the server is newer. The in-memory version
						// takes the server value before the downloaded data is checked, but
						// saveVersion runs only on the success paths.
						if(elemRoot != null && serverNewer == 1) {
							version = serverVersion ;
							if(elemRoot.equals("cc_save_zxgth")) {
								Logger.debug("sendlog", "MyTechDataManager cc_save_zxgth success");

								saveVersion() ;
							} else if(elemRoot.equals("cc_query_zxgth")) {
								Logger.debug("sendlog", "MyTechDataManager cc_query_zxgth success");

								// An empty or absent item column counts as failure, so no cache
								// file is written.
								if(jsonData != null && jsonData.length() > 0) {
									// The server returns the JSON with quotes escaped as &quot;,
									// so they are restored before parsing.
									String downloadedJson = jsonData.replaceAll("&quot;", "\"") ;
									Logger.debug("curvedata", "download_bufferData:"+downloadedJson);

									// checkDataValid applies the data through applyTechs, so on
									// success showList and hideList already hold the downloaded
									// lists before buildTechBuffer(false) serialises them.
									boolean isDataValid=checkDataValid(downloadedJson);
									if(!isDataValid){
										Logger.debug("sendlog", "MyTechDataManagerreceive checkDataVilid fail");
										success=false;
									}
								} else {
									success=false;
									Logger.error("curvedata", "jsonData == null || jsonData.length() <= 0");
								}
								if(success==true){
									// sync takes saveTechCache's result, which also drives the
									// flag update after the switch.
									sync = saveTechCache(buildTechBuffer(false));
									saveVersion() ;
								}
							}
						}
						break ;
					case -1:
						Logger.error("sendlog", "MyTechDataManager receive -> \u66f4\u65b0\u5931\u8d25,intCode="+intCode+",sVersion = "+serverVersion);
						break ;
					case -2:
						Logger.error("sendlog", "MyTechDataManager receive -> \u65e0\u6548\u53c2\u6570,intCode="+intCode);
						break ;
						default:
							Logger.error("sendlog", "MyTechDataManager receive -> \u540c\u6b65\u5931\u8d25,intCode="+intCode+",sVersion = "+serverVersion);
							break ;
					}
				}
			}
		}
		// Marks the sync as done in the user session only when the cache save reported success.
		if ((AppContext.getUserSession() != null) && sync) {
			AppContext.getUserSession().updateSyncFlags(2, HexinApplication.getInstance(), 2);
		}
	}
	/**
	 * Version stepping example: "1.0" gives 1.1f, which becomes "1.1"; a float text such as
	 * "1.2000001" splits into "1" and "2000001", and keeping the first fraction digit gives "1.2".
	 * Text that does not split into exactly two parts leaves version unchanged.
	 */
	private void uploadTech(JSONObject techData) {
		try {
			float nextVersion = Float.parseFloat(version) ;
			nextVersion += 0.1 ;
			String versionText = String.valueOf(nextVersion) ;
			String[] versionParts = versionText.split("\\.");
			if(versionParts!=null && versionParts.length==2){
				StringBuffer sb = new StringBuffer() ;
				sb.append(versionParts[0]).append(".").append(versionParts[1].charAt(0));
				version = sb.toString();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// version has already been bumped at this point, even when the login check below sends
		// nothing.
		StringBuilder query = new StringBuilder() ;
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		if(loginInfo == null) {
			return ;
		}
		String userId = loginInfo.getUserId();
		String userName = loginInfo.getUserName() ;
		Logger.debug("sendlog", "MyTechDataManager saveTechToServer request version = "+version+",userId ="+userId+",userName="+userName);
		// Uploads need a non-blank user id and a user name not starting with "mt_"; request and
		// syncTech use the same test.
		if (userId != null && !"".equals(userId.trim()) && userName != null && !userName.startsWith("mt_")) {
			// The request is three newline-separated lines: host, URL query and post flag; the
			// JSON is appended as raw text.
			query.append("Host=udata")
			.append("\n")
			.append("Url=reqtype=cc_save_zxgth&userid=")
			.append(userId.trim())
			.append("&content=")
			.append(techData.toString())
			.append("&ver=")
			.append(version)
			.append("&app=mobile")
			.append("&type=mobile,custom,kline")
			.append("&encoding=utf-8")
			.append("\n")
			.append("flag=post");
			Logger.info("curvedata", "upload_content: = "+techData.toString());
			AppContext.sendRequestWithFlags(requestCode, requestType, getSyncId(), query.toString(),true,true);
		}
	}
	/**
	 * Builds {SHOW: name to params, HIDE: name to params, ORDER: name to position string} from the
	 * current lists. Returns the bytes in the platform default charset, or null when validation
	 * fails or a JSONException occurs; with send set, the JSON is uploaded before the bytes are
	 * made.
	 */
	private byte[] buildTechBuffer(boolean send) {
		byte[] ret = null ;
		HashMap orderMap = buildOrderMap() ;
		HashMap map = new HashMap() ;

		JSONObject orderObject = null  ;
		// The JSONObject is built from an empty map and then filled by the puts below.
		JSONObject main = new JSONObject(map) ;
		JSONObject jshow = new JSONObject() ;
		JSONObject jhide = new JSONObject() ;
		orderObject = new JSONObject(orderMap) ;
		fillJson(jshow, showList) ;
		fillJson(jhide, hideList) ;
		// When validation fails, the current user's cache file is deleted, so a later restart does
		// not load the rejected state.
		if(isValidTech(jshow,jhide,orderObject))
		{
			try {
				main.put("SHOW", jshow) ;
				main.put("HIDE", jhide) ;
				main.put("ORDER", orderObject) ;
				if(send) {
					uploadTech(main) ;
				}
			} catch (JSONException e) {
				Logger.debug("sendlog", "MyTechDataManager createTechBuffer JSONException");
				e.printStackTrace();
				return ret ;
			}
			if(main.toString() != null) {
				ret = main.toString().getBytes() ;
			}
		}
		else
		{
			deleteCache("techsync_cache_new.dat");
			ErrorLog.log("MyTechDataManager"+send+" checkTechDataIsValidity techData is error"+" showObject="+jshow.toString()+",hideObject="+jhide.toString()+",orderObject="+orderObject.toString()) ;
			return null ;
		}
		return ret ;
	}
	/**
	 * Same JSON as buildTechBuffer, but kept only in memory: every other user's entry is dropped
	 * and the current user's replaces it.
	 */
	private void refreshCache() {
		HashMap orderMap = buildOrderMap() ;
		HashMap map = new HashMap() ;

		JSONObject orderObject = null  ;
		JSONObject main = new JSONObject(map) ;
		JSONObject jshow = new JSONObject() ;
		JSONObject jhide = new JSONObject() ;
		orderObject = new JSONObject(orderMap) ;
		fillJson(jshow, showList) ;
		fillJson(jhide, hideList) ;
		if(isValidTech(jshow,jhide,orderObject))
		{
			try {
				main.put("SHOW", jshow) ;
				main.put("HIDE", jhide) ;
				main.put("ORDER", orderObject) ;
			} catch (JSONException e) {
				Logger.debug("sendlog", "MyTechDataManager refreshMyTechBufferMap JSONException");
				e.printStackTrace();
				return ;
			}
			// Skipped when no user is logged in or the user id is null, which leaves techCache
			// unchanged.
			if(main.toString() != null && techCache != null) {
				UserInfo2 loginInfo = AppContext.getLoginInfo() ;
				if(loginInfo != null) {
					String userID = loginInfo.getUserId() ;
					if(userID != null) {
						techCache.clear();
						techCache.put(userID.trim(), main) ;
					}
				}
			}
		}

	}
	/**
	 * Passes when the SHOW and HIDE key counts add up to the ORDER key count, that count is
	 * positive, and it is at least the combined size of the lists from getHiddenTechs and
	 * getShownTechs. Because JSONObject keys are unique, a name in both lists makes ORDER one
	 * short and fails the first test.
	 */
	private boolean isValidTech(JSONObject jshow, JSONObject jhide,
			JSONObject orderObject) {
		if(jshow == null || jhide == null || orderObject ==null ){
			return false ;
		}

		int showlen=jshow.length() ;
		int hidelen=jhide.length() ;
		int orderObjectlen=orderObject.length() ;


		// getHiddenTechs and getShownTechs may call updateOrder here and fill the cached lists
		// from the default JSON.
		if(showlen+hidelen==orderObjectlen &&
				orderObjectlen>0 && getHiddenTechs()!=null && getShownTechs()!=null && (orderObjectlen>=(getHiddenTechs().size()+getShownTechs().size()))){
			return true ;
		}else{
			return false ;
		}

	}
	/**
	 * Positions count separately in each list. Example: show [A, B] and hide [C, D] give A:"0",
	 * B:"1", C:"0", D:"1". applyTechs later splits entries by SHOW membership, so shared position
	 * values do not reorder either list.
	 */
	private HashMap buildOrderMap() {
		HashMap ret = new HashMap() ;
		if(showList != null && showList.size() > 0){
			for(int i = 0 ; i < showList.size() ; i++) {
				RequestParams param = (RequestParams) showList.get(i) ;
				ret.put(param.name, String.valueOf(i)) ;
			}
		}
		// A name found in both lists ends with its hidden index, because the hidden loop writes
		// last.
		if(hideList != null && hideList.size() > 0) {
			for(int j = 0 ; j < hideList.size() ; j++) {

				RequestParams param = (RequestParams) hideList.get(j) ;
				ret.put(param.name, String.valueOf(j)) ;
			}
		}

		return ret ;
	}

	/**
	 * 功能: 将一个LinkedList对象以名称为key保存到json的key中
	 * @param json 需要保存的Object
	 * @param list 需要保存的list
	 */
	private void fillJson(JSONObject json, LinkedList list) {
		// Each name becomes a key holding the params map wrapped in a JSONObject; a repeated name
		// keeps the last one. Because the try surrounds the loop, one JSONException skips all
		// remaining entries.
		if(list != null && list.size() > 0) {
			try {
				for(Iterator itr = list.iterator(); itr.hasNext();) {
					RequestParams param = (RequestParams) itr.next() ;
					json.put(param.name, new JSONObject(param.params)) ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 功能：在指标order中过滤掉本地不存在的指标，收集缺失指标
	 * @param serverJson JSON格式的服务器返回数据
	 * @param  parsedList 解析后的指标order列表
	 * @return 终端有而服务器暂时没有的指标
	 */
	private LinkedList collectMissingKeys(String serverJson, List parsedList) {

		// Mutates the caller's parsedList in place; the serverJson argument is not read.
		LinkedList missingList = new LinkedList();

		if(parsedList != null && !parsedList.isEmpty())
		{
			List localTechKeys = collectKeys();
			if(localTechKeys != null && !localTechKeys.isEmpty())
			{
				int size = parsedList.size();
				// size is refreshed and i moved back after each removal so the element that shifts
				// into slot i is checked next. Example: [A, X, B] with X unknown removes X at i=1,
				// steps back to 0, and then checks B at 1.
				for(int i = 0; i < size; i++)
				{
					ParamEntry entry = (ParamEntry) parsedList.get(i);
					boolean isContain = localTechKeys.contains(entry.name);
					if(!isContain)
					{
						parsedList.remove(entry);
						size = parsedList.size();
						i--;
					}
				}
				String key;
				// Missing names keep the order of collectKeys: shown names first, then hidden
				// ones.
				for(Iterator itr = localTechKeys.iterator(); itr.hasNext(); )
				{
					key = (String)itr.next();
					if(!containsName(parsedList, key))
					{
						missingList.add(key);
					}
				}

			}
		}
		return missingList;
	}

	/**
	 * Duplicates are kept, and a name present in both lists appears twice.
	 */
	private List collectKeys() {
		List ret = new ArrayList();
		if(showList != null && !showList.isEmpty()) {
			for(Iterator it = showList.iterator(); it.hasNext();) {
				RequestParams tech = (RequestParams) it.next();
				ret.add(tech.name);
			}
		}
		if(hideList != null && !hideList.isEmpty()) {
			for(Iterator it = hideList.iterator(); it.hasNext();) {
				RequestParams tech = (RequestParams) it.next();
				ret.add(tech.name);
			}
		}
		return ret;
	}


	/**
	 * Runs the same steps as applyJson, so valid data is applied to the current lists as part of
	 * the check, not merely inspected.
	 */
	private boolean checkDataValid(String serverJson) {
		boolean ret = false;
		List parsedList = parseOrder(serverJson,"ORDER");
		LinkedList missingKeys = collectMissingKeys(serverJson, parsedList);

		if(parsedList != null && !parsedList.isEmpty()){
			ret= applyTechs(serverJson, parsedList, missingKeys);
		}

		return ret;
	}

	private void saveVersion() {
		UserInfo2 loginInfo = AppContext.getLoginInfo() ;
		// 匿名用户(userId 为空)没有可记版本的账号，同 refreshCache 只记登录用户的
		if(loginInfo != null && loginInfo.getUserId() != null) {
			String userId = loginInfo.getUserId().trim() ;
			SharedPreferencesHelper.putString(HexinApplication.getInstance(), "sp_user_set", userId + "_set_version",String.valueOf(version)) ;
		}
		// Logged whether or not a user was available to store the version under.
		Logger.debug("sendlog", "MyTechDataManager saveVersionToSp version ="+version);
	}

	/**
	 * userID must be non-null. exists set to false forces "1.0" whatever is stored, and a missing
	 * stored value also gives "1.0"; only the in-memory field changes.
	 */
	public void loadVersion(String userID, boolean exists)
	{
		version = SharedPreferencesHelper.getString(HexinApplication.getInstance(), "sp_user_set", userID.trim() + "_set_version");
		if(version == null){
			version = "1.0" ;
		} else {
			if(!exists){
				version = "1.0";
			}
		}
	}
	/**
	 * Uses the same login and "mt_" test as request, which checks it again before sending.
	 */
	public void syncTech() {
		Logger.debug("sendlog", "MyTechDataManager syncTech");
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		if(loginInfo != null) {
			String userId = loginInfo.getUserId();
			String userName = loginInfo.getUserName();
			if(userId != null && !"".equals(userId.trim())) {
				if(userName != null && !userName.startsWith("mt_")) {
					request();
				}
			}
		}
	}

	@Override
	public void request() {
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		if(loginInfo != null) {
			String userId = loginInfo.getUserId();
			String userName = loginInfo.getUserName();
			if(userId != null && !"".equals(userId.trim())) {
				if(userName != null && !userName.startsWith("mt_")) {
					StringBuilder query = new StringBuilder();
					query.append("Host=udata")
					.append("\n")
					.append("Url=reqtype=cc_query_zxgth&userid=")
					.append(userId.trim())
					.append("&type=mobile,custom,kline")
					.append("&encoding=utf-8")
					.append("&app=mobile")
					.append("&ver="+version)
					.append("\n")
					.append("flag=post");
					// getSyncId registers this manager so that receive gets the reply.
					AppContext.sendRequestWithFlags(requestCode, requestType, getSyncId(), query.toString(),true,true);
				}
			}
		}
	}

	/**
	 * Returns -1 when registration throws, and callers still send the request with that id.
	 */
	private int getSyncId(){
		int result = -1;
		try {
			result = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 简述做指标排序。从json数据中将指标key与其order位置的key至于ParamEntry对象中，按顺序插入到list中
	 * @param order 指标排序索引的key值。
	 * @return 返回插入了指标key和order位置的排序好的list,如果没有就返回一个空的list
	 */
	private List parseOrder(String json, String order)
	{
		// Only the name "ORDER" is handled; any other name, or JSON that fails to parse, returns
		// an empty list.
		JSONObject root = null ;
		ArrayList ret = new ArrayList() ;
		try {
			root = new JSONObject(json) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(order.equals("ORDER")) {
			if(root != null) {
				JSONObject main = root.optJSONObject(order) ;
				for(Iterator it = main.keys(); it.hasNext();) {
					String techName = (String) it.next() ;
					// Each position is read as text and parsed as an Integer; a non-numeric value
					// throws NumberFormatException out of this method.
					int count = Integer.valueOf(main.optString(techName)).intValue() ;
					ParamEntry entry = new ParamEntry(this,techName, count);
					insertSorted(ret, entry) ;
				}
			}
		}
		return ret;

	}

	/**
	 * Linear scan comparing name with each ParamEntry name; false for a null name or an empty
	 * list.
	 */
	private boolean containsName(List list, String name) {
		if(name == null || list == null || list.isEmpty()) {
			return false;
		}
		for(Iterator iterator = list.iterator(); iterator.hasNext();) {
			ParamEntry entry = (ParamEntry)iterator.next();
			if(name.equals(entry.name)) {
				return true;
			}
		}

		return false;
	}
	/**
	 * Keeps the list ascending by count: the new entry goes before the first element whose count
	 * is at least its own. Example: counts [0, 2] with 1 inserted give [0, 1, 2]; inserting
	 * another 2 places it before the existing 2.
	 */
	private void insertSorted(List list, ParamEntry entry) {
		if(list == null || entry == null) {
			return ;
		}
		int size;
		if(list.isEmpty()) {
			list.add(entry) ;
		} else {
			size = list.size();
			for(int i = 0; i < size; i++) {
				ParamEntry anchor = (ParamEntry)list.get(i);
				if(entry.count <= anchor.count) {
					list.add(i, entry);
					return;
				}
			}

			list.add(entry) ;
		}
	}

	/**
	 * Returns the first RequestParams with that name, holding the list's monitor so writers that
	 * also lock it cannot change it mid-scan.
	 */
	public static RequestParams findTech(LinkedList list, String techName) {
		synchronized(list) {
			if(list != null && list.size() > 0 && techName != null) {
				for(Iterator itr = list.iterator(); itr.hasNext();) {
					RequestParams tech = (RequestParams) itr.next() ;
					if(techName.equals(tech.getName())) {
						return tech ;
					}
				}
			}

			return null ;
		}
	}

	/**
	 * 判断list列表中是否包含指定名称的指标
	 * @param list 被判断的指标列表
	 * @param techName 被判断是否在list中存在的指标名称
	 * @return list列表中是否包含指定名称的指标
	 */
	public static boolean hasTech(LinkedList list,String techName){
		// Same scan as findTech but without locking the list.
		if(list != null && list.size() > 0 && techName != null) {
			for(Iterator itr = list.iterator(); itr.hasNext();) {
				RequestParams tech = (RequestParams) itr.next() ;
				if(techName.equals(tech.getName())) {
					return true ;
				}
			}
		}
		return false ;
	}


	/**
	 * Walks the sorted entries: a name present in SHOW becomes a shown indicator and any other
	 * name is read from HIDE. Values may be nested objects or JSON strings. Afterwards, names
	 * missing from the data are looked up in the current lists and added as hidden, unless they
	 * are pending in newTechs.
	 */
	private boolean applyTechs(String jsonData, List sortedlist, LinkedList missingList) {
		boolean ret = false ;

		if(sortedlist != null && !sortedlist.isEmpty())
		{
			LinkedList shownTechs = new LinkedList();
			LinkedList hiddenTechs = new LinkedList();

			try {

				// A JSONException anywhere, including an ORDER name absent from both SHOW and
				// HIDE, returns false before postTechLists, so the lists stay as they were.
				JSONObject json = new JSONObject(jsonData) ;
				JSONObject jshow = json.optJSONObject("SHOW") ;
				JSONObject jhide = json.optJSONObject("HIDE") ;
				for(Iterator itr = sortedlist.iterator(); itr.hasNext();) {
					ParamEntry entry = (ParamEntry) itr.next();
					String name =entry.name;
					if(jshow.has(name)) {
						RequestParams tech = parseTech(jshow.get(name) instanceof JSONObject ?
								jshow.getJSONObject(name) : new JSONObject((String) jshow.get(name)),name) ;
						shownTechs.add(tech) ;

					} else {
						RequestParams tech = parseTech(jhide.get(name) instanceof JSONObject ?
								jhide.getJSONObject(name) : new JSONObject((String) jhide.get(name)),name) ;
						hiddenTechs.add(tech);
					}

				}

				// Example: current lists hold X and Y, the data lacks both, and only Y is pending
				// in newTechs; X's existing RequestParams is appended to hiddenTechs and Y is left
				// out.
				if(missingList != null && !missingList.isEmpty())
				{
					RequestParams tech;
					String key;
					for(Iterator iterator = missingList.iterator(); iterator.hasNext(); )
					{
						key = (String)iterator.next();
						tech = findTech(this.showList, key);
						if(tech == null)
						{
							tech = findTech(this.hideList, key);
						}

						if(tech != null && (newTechs == null || !newTechs.containsKey(key)))
						{
							hiddenTechs.add(tech);
						}
					}
				}

				// Posting happens only after both lists are complete, so readers never see
				// half-built lists.
				postTechLists(shownTechs, hiddenTechs);

				ret = true ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret ;
	}

	/**
	 * Like applyTechs but fills the cached lists, skips duplicate names, adds no missing entries
	 * and posts nothing.
	 */
	private boolean splitTechs(String jsonData, List sortedlist){
		boolean ret = false ;
		// 根据order把技术指标拆分到缓存的显示和隐藏列表
		if(sortedlist != null && !sortedlist.isEmpty()) {

			//caches show and hide list
			cachedShowList.clear();
			cachedHideList.clear();
			// A JSONException part-way leaves the cached lists holding the entries parsed before
			// it, and the method returns false.
			try {
				JSONObject json = new JSONObject(jsonData) ;
				JSONObject jshow = json.optJSONObject("SHOW") ;
				JSONObject jhide = json.optJSONObject("HIDE") ;
				for(Iterator itr = sortedlist.iterator(); itr.hasNext();) {
					ParamEntry entry = (ParamEntry) itr.next();
					String name =entry.name;
					// Values may be nested JSONObjects or JSON text stored as a string, so both
					// forms are accepted.
					if(jshow.has(name)) {
						JSONObject itemJson = jshow.get(name) instanceof JSONObject ? jshow.getJSONObject(name) : new JSONObject((String) jshow.get(name));
						if(!containsTech(cachedShowList,name)){
							RequestParams tech = parseTech(itemJson,name);
							cachedShowList.add(tech);
						}
					} else {
						JSONObject itemJson = jhide.get(name) instanceof JSONObject ? jhide.getJSONObject(name) : new JSONObject((String) jhide.get(name));
						if(!containsTech(cachedHideList,name)){
							RequestParams tech = parseTech(itemJson,name);
							cachedHideList.add(tech);
						}
					}
				}
				ret = true ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Locks the list during the scan, like findTech; every stored indicator must have a non-null
	 * name.
	 */
	private boolean containsTech(LinkedList techList, String techName){
		synchronized(techList){
			for(Iterator itr = techList.iterator(); itr.hasNext();) {
				RequestParams tech = (RequestParams)itr.next() ;
				if(tech.getName().equals(techName)){
					return true ;
				}
			}
			return false;
		}
	}

	/**
	 * Copies each key's value as text, since getString turns numbers and booleans into strings; a
	 * key whose value cannot be read is skipped.
	 */
	private RequestParams parseTech(JSONObject json, String name) {

		Iterator it = json.keys() ;
		RequestParams tech = new RequestParams(this) ;
		tech.name = name ;
		HashMap params = new HashMap() ;
		while(it.hasNext() ) {
			String key = (String) it.next();
			try {
				params.put(key, json.getString(key)) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		tech.params = params;
		return tech;
	}

	/**
	 * Returns null when the asset cannot be opened.
	 */
	private String loadDefaultJson() {
		return readAsset("default_tech.txt");
	}

	/**
	 * Reads in 1000-byte chunks and decodes each chunk as a String; returns null when the stream
	 * cannot be opened or a read fails, and an empty file gives an empty string.
	 */
	private String readAsset(String file) {
		String ret = null ;
		InputStream input = CacheFileUtils.openInputStream(AppContext.getActivityHolder().getActivity(), file);
		int count = 0 , bufferSize = 1000 ;
		byte[] buffer = new byte[bufferSize] ;
		StringBuilder sb = null;
		if(input != null){
			sb = new StringBuilder();
			try {
				while((count = input.read(buffer)) != -1) {
					sb.append(new String(buffer, 0, count)) ;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return ret ;
			}
		}
		if(sb != null) {
			ret = sb.toString() ;
		}
		return ret ;
	}

	/**
	 * Returns the live map, so changes made by callers affect this manager.
	 */
	public HashMap getTechsByKey()
	{
		return techsByKey != null ? techsByKey : null;
	}

	/**
	 * Returns the live map, as getTechsByKey does.
	 */
	public HashMap getTechsById()
	{
		return techsById != null ? techsById : null;
	}

	/**
	 * 添加指标到techsById中，若该指标ID已存在则不处理
	 * @param techId 指标ID
	 * @param techTipName 指标key
	 * @param techName 指标名称
	 */
	public void addTech(Integer techId, String techTipName, String techName)
	{
		// The first registration for an id is kept; techsByKey is not touched.
		if(techsById != null && !techsById.containsKey(techId))
		{
			IndexOverride override = new IndexOverride(this, techTipName, techName, techId);
			techsById.put(techId, override);
			Logger.info("curvedata", "addnewTech = techId = "+techId+" , techName = "+techName);
		}
	}

	/**
	 * Both maps store the new entry under techName, with techName passed as the entry's key
	 * argument and techTipName as its label; newTechs is created on first use.
	 */
	public void addPendingTech(String techTipName,String techName, Integer techId)
	{
		if(techsByKey !=null && !techsByKey.containsKey(techTipName)){
			IndexOverride override = new IndexOverride(this, techName, techTipName, techId);
			techsByKey.put(techName, override);
		}
		if(newTechs == null)
		{
			newTechs = new HashMap();
		}
		if(!newTechs.containsKey(techTipName))
		{
			IndexOverride override = new IndexOverride(this, techName, techTipName, techId);
			newTechs.put(techName, override);
		}

	}

	/**
	 * Returns getKey of the entry found for the id; the id must be present in techsById.
	 */
	public String getTechName(Integer techId)
	{
		return techsById != null ?((IndexOverride) techsById.get(techId)).getKey() : null;
	}

	/**
	 * Returns the live list held in the field, not a copy.
	 */
	public LinkedList getShowList(){
		return showList != null ? showList : null;
	}

	public LinkedList getHideList(){
		return hideList != null ? hideList : null;
	}

	/**
	 * Returns the cached list, rebuilding it through updateOrder from the default JSON when it is
	 * empty; it stays empty if that JSON yields no ORDER entries.
	 */
	public LinkedList getShownTechs()
	{
		if(techJson == null)
		{
			techJson = loadDefaultJson();
		}
		LinkedList result;
		if(cachedShowList != null && !cachedShowList.isEmpty())
		{
			result = cachedShowList;
		}
		else
		{
			updateOrder();
			result = cachedShowList;
		}
		return result;
	}

	/**
	 * Same as getShownTechs, for the hidden list.
	 */
	public LinkedList getHiddenTechs()
	{
		if(techJson == null)
		{
			techJson = loadDefaultJson();
		}
		LinkedList result;
		if(cachedHideList != null && !cachedHideList.isEmpty())
		{
			result = cachedHideList;
		}
		else
		{
			updateOrder();
			result = cachedHideList;
		}
		return result;
	}

	/**
	 * The order matters: buildTechBuffer(true) uploads and bumps version, the bytes are written to
	 * the user's file, listeners run, and saveVersion then stores the bumped version. Invalid
	 * lists give a null buffer, so nothing is uploaded or written, but listeners still run.
	 */
	public void saveAndNotify()
	{
		byte buffer[] = buildTechBuffer(true);
		saveTechCache(buffer);
		notifyListeners();
		saveVersion();
	}


	/**
	 * Objects that still hold the old manager keep working, but getInstance will build a new one
	 * from the files and the asset.
	 */
	public void reset()
	{
		if(listeners != null)
		{
			listeners.clear();
		}
		instance = null;
	}

	/**
	 * The new indicator takes the exact index of the one whose name matches old; nothing changes
	 * if that name is absent.
	 */
	public void replaceTech(LinkedList techList, RequestParams old, RequestParams newTech)
	{
		if(old != null && newTech != null){
			int index = indexOfTech(techList, old.name);
			if(index >= 0){
				techList.remove(index);
				techList.add(index, newTech) ;
			}
		}
	}

	/**
	 * Returns the first index whose name matches, or -1 for a null or empty list or a null name.
	 */
	public int indexOfTech(LinkedList techList,String techName){
		if(techList != null && techList.size() > 0 && techName != null) {
			for(int i = 0 ; i < techList.size(); i++) {
				RequestParams tech = (RequestParams) techList.get(i) ;
				if(techName.equals(tech.getName())) {
					return i ;
				}
			}
		}
		return -1;
	}

	/**
	 * Ignores null lists and the case where both are empty. Stores the given references without
	 * copying, then rebuilds the in-memory cache; it neither writes files nor notifies listeners.
	 */
	public void setTechLists(LinkedList showList,LinkedList hideList){
		if(showList != null && hideList != null) {
			if((showList.size() + hideList.size()) > 0) {
				this.showList = showList ;
				this.hideList = hideList ;
				refreshCache() ;
			}
		}
	}

	/**
	 * Listeners are called in list order on the calling thread.
	 */
	final void notifyListeners()
	{
		if(listeners != null && listeners.size() != 0)
		{
			for(int i = 0; i < listeners.size(); i++)
			{
				OnCompleteListener listener = (OnCompleteListener)listeners.get(i);
				listener.onComplete();
			}

		}
		// Runs even when no listeners are registered.
		CacheManager.getInstance().refreshData();
	}

	/**返回启动时或者用户修改过的指标列表**/
	public LinkedHashMap getShownTechMap()
	{
		// Maps each shown indicator's id to its params in shown order; names absent from
		// techsByKey are skipped.
		LinkedHashMap result = new LinkedHashMap();
		if(showList != null && showList.size() > 0){
			RequestParams param ;
			for(Iterator it = showList.iterator(); it.hasNext();) {

				param = (RequestParams) it.next() ;
				String key = param.getName() ;
				if(techsByKey.containsKey(key)){
					result.put(((IndexOverride) techsByKey.get(key)).getId(), param.getParams()) ;
				}
			}
		}
		return result ;
	}

	public ArrayList getShownTechIds()
	{
		// The same mapping as getShownTechMap, returning only the ids in shown order.
		ArrayList result = new ArrayList();
		if(showList != null && showList.size() > 0){
			RequestParams param ;
			for(Iterator it = showList.iterator(); it.hasNext();)
			{

				param = (RequestParams) it.next() ;
				String key = param.getName() ;
				if(techsByKey.containsKey(key) )
				{
					result.add(Integer.valueOf(((IndexOverride) techsByKey.get(key)).getId()));
				}
			}
		}
		return result ;
	}

    /**
     * Called from the constructor. Example: a file named "u42_techsync_cache_new.dat" is stored
     * under key "u42"; a name starting with the suffix itself (indexOf 0) is skipped, as is a file
     * whose JSON cannot be read.
     */
    public HashMap loadCachedTechs() {
        String cacheName;
        AbstractUIManager uiManager = AppContext.getActivityHolder();
        HashMap caches = new HashMap() ;
        if(uiManager != null) {
            List files = null;
            files = CacheFileUtils.listCacheFileNames(uiManager.getActivity(), "techsync_cache_new.dat");
            if(null != files && files.size() > 0){
                Iterator it = files.iterator();
                while (it.hasNext()) {
                    cacheName = (String) it.next();
                    if(cacheName.indexOf("_techsync_cache_new.dat") > 0) {
                        JSONObject cachedJson = readCache(cacheName.substring(0, cacheName
                                .indexOf("_techsync_cache_new.dat")));
                        if(cachedJson != null) {
                            caches.put(cacheName.substring(0,
                                    cacheName.indexOf("_techsync_cache_new.dat")), cachedJson);
                        }
                    }
                }
            }
        }
        return caches;
    }

    /**
     * Deletes the user's file and rewrites it with the buffer. Returns true without writing when
     * the buffer is null or there is no logged-in user with a non-blank id. Returns false only
     * when there is no activity holder, no output stream, or an I/O error.
     */
    public boolean saveTechCache(byte[] buffer) {
        boolean ret = true ;
        if (buffer != null) {
            UserInfo2 loginInfo = AppContext.getLoginInfo();
            OutputStream output = null;
            if (loginInfo != null) {
                String userId = loginInfo.getUserId();
                String userName = loginInfo.getUserName();
                if (userId != null && !"".equals(userId.trim()) && userName != null) {
                    String cacheName = userId.trim() + "_techsync_cache_new.dat";
                    AbstractUIManager uiManager = AppContext.getActivityHolder();
                    if (uiManager == null) {
                        Logger.showDebugDialog("saveTechSyncCache -> uiManager == null");
                        return false;
                    }
                    Activity activity = uiManager.getActivity();
                    // The old file is removed before opening the new one, so a failed write leaves
                    // no file for this user.
                    CacheFileUtils.deleteCacheFile(activity, cacheName);

                    DataOutputStream dataOutput = null;
                    try {
                        output = CacheFileUtils.openCacheOutputStream(activity, cacheName);
                        if(output == null)
                            return false;
                        dataOutput = new DataOutputStream(output);
                        dataOutput.write(buffer);
                        dataOutput.flush();
                        Logger.debug("sendlog", "MyTechDataManager,save cache success");
                    } catch (IOException e) {
                        e.printStackTrace();
                        ret = false ;
                    }finally{
                        // Both streams are closed in finally; a close error also makes the method
                        // return false.
                        try {
                            if(output != null) {
                                output.close();
                            }
                            if(dataOutput != null) {
                                dataOutput.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ret = false ;
                        }
                    }
                }
            }else{
                Logger.debug("sendlog", "MyTechDataManager saveTechSyncCache userInfo != null");
            }
            // Logs only when a failure set ret to false.
            if(!ret){
                Logger.debug("sendlog", "MyTechDataManager saveTechSyncCache:info=saved faild");
            }
        }
        return ret;
    }

    /**
	 * @return the newTechs
	 */
	public HashMap getNewTechs() {
		// Returns the live map, or null before the first addPendingTech.
		return newTechs;
	}
	 /** 添加新机指标 */
	public void addNewTechsToShow(){
		// Example: show [A, B] and pending {N} give show [N, A, B]. New entries have empty params,
		// pending entries are added in the map's iteration order, and the hidden list is kept as
		// it is.
		LinkedList newShowList = new LinkedList() ;
		if(newTechs != null)
		{
			Set keySet = newTechs.keySet() ;
			for(Iterator itr = keySet.iterator(); itr.hasNext(); ){
				String key = (String) itr.next();
				boolean isContains=false;
				for(Iterator techItr = this.showList.iterator(); techItr.hasNext();){
					RequestParams tech = (RequestParams) techItr.next() ;
					if(tech.getName().equals(key))
					{
						isContains=true;
						break ;
					}
				}
				for(Iterator techItr = this.hideList.iterator(); techItr.hasNext();){
					RequestParams tech = (RequestParams) techItr.next() ;
					if(tech.getName().equals(key))
					{
						isContains=true;
						break ;
					}
				}
				if(!isContains){
					String techKey = ((IndexOverride)newTechs.get(key)).getKey();
					newShowList.add(new RequestParams(this, techKey, new HashMap()));
					Logger.info("curvedata", "showListnewMember: techKey ="+techKey);
				}
			}


			// Existing shown indicators follow the new ones, keeping their order.
			for(Iterator itr = this.showList.iterator(); itr.hasNext();){
				RequestParams tech = (RequestParams) itr.next() ;
				newShowList.add(tech);
			}

			setTechLists(newShowList,hideList);
		}
	}

	/**去除对应缓存中的新机指标**/
	public void removeNewTechs(){

		// Works on copies, so the current lists are not changed until setTechLists swaps in the
		// filtered ones.
		LinkedList showCopy = new LinkedList() ;
		LinkedList hideCopy = new LinkedList() ;
		for(Iterator itr = this.showList.iterator(); itr.hasNext();){
			RequestParams tech = (RequestParams) itr.next() ;
			showCopy.add(tech);
		}

		for(Iterator itr = this.hideList.iterator(); itr.hasNext();){
			RequestParams tech = (RequestParams) itr.next() ;
			hideCopy.add(tech);
		}

		if(newTechs != null){
			Set keys = newTechs.keySet() ;
			for(Iterator it = keys.iterator(); it.hasNext();){
				String key = (String) it.next();

				// Each pending name is removed from the copies; if both copies end up empty,
				// setTechLists ignores them.
				for(int i=0;i<showCopy.size();i++)
					if(((RequestParams)showCopy.get(i)).getName().equals(key))
						showCopy.remove(i);

				for(int i=0;i<hideCopy.size();i++)
					if(((RequestParams)hideCopy.get(i)).getName().equals(key))
						hideCopy.remove(i);
			}
			setTechLists(showCopy,hideCopy);
		}
	}

	/**
	 * Reads "<trimmed id>_techsync_cache_new.dat" from the cache area into memory and parses it as
	 * JSON. Returns null when there is no activity holder, no file, or the JSON is malformed.
	 */
	public JSONObject readCache(String userID) {
		String cacheName = userID.trim() + "_techsync_cache_new.dat";
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		ByteArrayOutputStream bytes = null;
		InputStream input = null;
		JSONObject json = null;
		if(uiManager == null){
			return null;
		}
		Activity activity = uiManager.getActivity();
		try {
			input = CacheFileUtils.openCacheFileInput(activity, cacheName);
			if(input == null){
				return  null;
			}
			bytes = new ByteArrayOutputStream();
			int count = 0;
			byte[] buffer = new byte[1024];
			// Reads in 1024-byte chunks until end of stream.
			while ((count = input.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			if(bytes.toString() != null){
				json = new JSONObject(bytes.toString());
			}else{
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			try {
				if(input != null) {
					input.close();
				}

				if(bytes != null) {
					bytes.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return json;
	}

    /**
     * Scans the files listed for cacheName. It deletes those named with a "_"+cacheName suffix
     * after a non-empty prefix when the name does not start with the current user id. It also
     * deletes any listed file without that suffix.
     */
    public void clearOldCaches(String currentUserID, String cacheName) {
        List files;
        String cacheFileName;
        File cacheFile;
        AbstractUIManager uiManager = AppContext.getActivityHolder();
        if(uiManager != null){
            Activity activity = uiManager.getActivity();
            files = CacheFileUtils.listCacheFileNames(activity, cacheName);
            if(null != files && files.size() > 0){
                Iterator it = files.iterator();
                while(it.hasNext()){
                    cacheFileName = (String) it.next();
                    // indexOf greater than 0 requires a non-empty prefix before the underscore
                    // suffix.
                    if(cacheFileName.indexOf("_" + cacheName) > 0) {
                        if(!cacheFileName.startsWith(currentUserID.trim())) {
                            cacheFile = new File(activity.getCacheDir(), cacheFileName);
                            if(cacheFile.exists()) {
                                cacheFile.delete();
                            }
                        }
                    } else {
                        cacheFile = new File(activity.getCacheDir(), cacheFileName);
                        if(cacheFile.exists()){
                            cacheFile.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes "<trimmed id>_<cacheName>" for the logged-in user from the activity's cache
     * directory; buildTechBuffer uses it to drop that user's file when the lists fail validation.
     */
    public void deleteCache(String cacheName) {
        AbstractUIManager uiManager;
        File cacheFile;
        UserInfo2 loginInfo = AppContext.getLoginInfo();
        uiManager =AppContext.getActivityHolder();
        if(loginInfo != null  && uiManager != null) {
            String userID =loginInfo.getUserId();
            if(userID != null){
                cacheFile = new File(uiManager.getActivity().getCacheDir(),
                        userID.trim() + "_" + cacheName);
                if(cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        }
    }



}
