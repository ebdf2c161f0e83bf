/*
 * Static helpers for chart curve data. They provide smoothing formulas and typed reads from a
 * ChartStyle, and they merge a cached ChartStyle with a fetched one by aligning their key 1
 * arrays; when the two do not overlap, the cached kline record and file are evicted. They also
 * build request tags, resolve indicator parameters from a config or from TechDataManager lists,
 * and rebuild a CurveGroup with those parameters applied, adding entries taken from a list of
 * TechGroups. Two static fields tie the methods together: applyParams compares currentTechId with
 * the group index, and applyParams reads title formats from indicatorLabelFormats, which the
 * static block at the end fills. Valid and invalid id sets are both filtered by the user's sids
 * before use.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CurveDataHelper {
	public static long defaultVersion = 1;
	/**
	 * applyParams compares this with the group index i: entries that exist only in newList are
	 * added to the group whose index equals this value, which with the default 1 is the second
	 * group.
	 */
	public static long currentTechId = 1;

	/**
	 * Title formats keyed by techId + "_" + PERIODn. They are filled once by the static block and
	 * read only by applyParams. Formats containing %s receive the period number, and the others
	 * are fixed text.
	 */
	private static HashMap indicatorLabelFormats;

	public CurveDataHelper() {
	}

	/**
	 * 获取均线方法
	 * 
	 * @param x
	 * @param n
	 * @param pre
	 * @return
	 */
	public static final double ema(double x, double n, double pre) {
		// EMA step with smoothing factor 2/(n+1): (2x + (n-1)·pre)/(n+1). For x=10, n=9, pre=5
		// that is (20+40)/10 = 6.
		return (2 * x + (n - 1) * pre) / (n + 1);
	}

	public static final double smoothValue(double x, double n, double t, double y) {
		// Weighted mix that gives x the weight t/n and y the weight (n-t)/n. For x=10, y=4, n=3,
		// t=1 that is (10+8)/3 = 6. n must not be 0, since the double division would give infinity
		// or NaN.
		return (t * x + (n - t) * y) / n;
	}

	/**
	 * 判断接收值是否为空
	 * 
	 * @param value
	 * @return
	 */
	public static final boolean isNullValue(double value) {
		// Integer.MIN_VALUE is widened to double, so only exactly -2147483648.0 counts as the
		// empty marker.
		if (value == Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否为无效数据
	 * 
	 * @param value
	 * @return
	 */
	public static final boolean isNullOrOverflow(double value) {
		// Besides the empty marker, rejects Integer.MAX_VALUE and its negation, so -2147483648,
		// -2147483647 and 2147483647 all count as invalid.
		if (value == -2147483647 || value == 2147483647 || isNullValue(value)) {
			return true;
		}
		return false;
	}

	public static boolean canDraw(ChartStyle data) {
		// True only when all five tests pass: no 33282 entry (the string getStringValue reads),
		// not disabled, not in trade mode, not locked, and bytes present. Evaluation stops at the
		// first failure.
		return !data.hasValue(33282)
				&& !data.isDisabled() && !AppContext.isTradeMode()
				&& !data.isLocked() && data.getBytes() != null;
	}

	public static boolean isSpecialFlagSet(ChartStyle data) {
		// This is not a pure query. For an incomplete, unlocked style whose key 32772 holds an
		// Integer, that value is passed to AppContext.setSettingValue before the test. The result
		// is true only if that call returned true, trade mode is on, the style is still incomplete
		// and it has bytes.
		boolean settingApplied = false;
		if (!data.getComplete()) {
			Object value = data.getValue(32772);
			if (value instanceof Integer) {
				int setting = ((Integer) value).intValue();
				if (!data.isLocked()) {
					settingApplied = AppContext.setSettingValue(setting);
				}
			}
		}
		if (AppContext.isTradeMode() && settingApplied && !data.getComplete()
				&& data.getBytes() != null) {
			return true;
		}
		return false;
	}

	public static String getStringValue(final ChartStyle data) {
		// A null style, a missing key or a non-String value all give "", so callers never receive
		// null here.
		if (data == null) {
			return "";
		}
		if (data.hasValue(33282)) {
			Object value = data.getValue(33282);

			if (value instanceof String) {
				return (String) value;
			}
		}

		return "";
	}

	public static int getIntValue(final ChartStyle data) {
		// -1 stands for a null style, a missing key 32769 or a non-Integer value. mergeFile
		// compares these ids, so two unreadable ids both give -1 and count as equal.
		if (data == null) {
			return -1;
		}
		if (data.hasValue(32769)) {
			Object value = data.getValue(32769);

			if (value instanceof Integer) {
				return ((Integer) value).intValue();
			}
		}

		return -1;
	}

	public static String getNameValue(final ChartStyle data) {
		// Unlike getStringValue, this returns null when the key 4 name is absent; mergeFile treats
		// null and "" alike.
		if (data == null) {
			return null;
		}
		if (data.hasValue(4)) {
			Object value = data.getValue(4);

			if (value instanceof String) {
				return (String) value;
			}
		}

		return null;
	}

	/**
	 * 拷贝版本：将curvedata中的 key-value拷贝到新的hash中
	 * 
	 * @param data
	 * @param computeExtra
	 *            :是否拷贝扩展数组
	 * @return
	 */
	public static Hashtable copyCurveData(ChartStyle data, boolean computeExtra) {
		// Only double[] values are copied, each into a new array, so entries of other types are
		// dropped and the source arrays are never shared. A null or empty source map gives an
		// empty table, never null.
		Hashtable result = new Hashtable();
		Hashtable derivedMap = null;
		if (computeExtra) {
			// computeExtra selects extraMap; otherwise dataMap is copied.
			derivedMap = data.extraMap;
		} else {
			derivedMap = data.dataMap;
		}
		if (derivedMap != null && derivedMap.size() > 0) {
			for (Iterator iterator = derivedMap.keySet().iterator(); iterator
					.hasNext();) {
				int key = ((Integer) iterator.next()).intValue();
				Object value = derivedMap.get(key);
				if (value instanceof double[]) {
					double values[];
					values = (double[]) value;
					double[] copy = new double[values.length];
					System.arraycopy(values, 0, copy, 0, values.length);
					result.put(key, copy);
				}
			}

		}
		return result;
	}

	/**
	 * Chooses which copy of a series to use when a cached one (fileData) and a fetched one
	 * (fetchData) exist. Static synchronized locks on the class, so merges run one at a time. The
	 * result can be null, fileData unchanged, fetchData unchanged, or fetchData extended with
	 * cached values.
	 */
	public synchronized static ChartStyle mergeFile(final ChartStyle fileData,
			final ChartStyle fetchData) {
		ChartStyle mergedData = null;
		if (fileData == null) {
			mergedData = null;
			return mergedData;
		}
		// A series is identified by the pair (key 32769 int, key 4 name). Both must be equal for
		// any merge to happen; otherwise the cached copy wins.
		int fileId = getIntValue(fileData);
		String fileKey = getNameValue(fileData);
		if (fileKey == null || "".equals(fileKey)) {
			return null;
		}
		if (fetchData == null) {
			mergedData = fileData;
			return mergedData;
		}

		int fetchId = getIntValue(fetchData);
		String fetchKey = getNameValue(fetchData);
		if (fetchKey == null || "".equals(fetchKey)) {
			mergedData = fileData;
			return mergedData;
		}
		if (!fileKey.equals(fetchKey) || fileId != fetchId) {
			mergedData = fileData;
			return mergedData;
		}
		// Key 1 arrays align the two series: the fetched first and last values are searched for in
		// the cached array.
		Object timeValues = fileData.getDoubles(1);
		Object fetchTimeValues = fetchData.getDoubles(1);

		if (!(timeValues instanceof double[])
				|| !(fetchTimeValues instanceof double[])) {
			// If either side lacks a key 1 double array, the fetched data is returned without
			// merging.
			mergedData = fetchData;
			return mergedData;
		}
		double fresh[] = (double[]) fetchTimeValues;
		// Only the fetched endpoints are compared; the values between them are not checked against
		// the cache.
		double first = fresh[0];
		double last = fresh[fresh.length - 1];
		double local[];
		local = (double[]) timeValues;
		int startIndex = -1;
		int endIndex = -1;
		// Equality is exact on doubles, and a later match overwrites an earlier one, so the last
		// occurrence wins. Because of else-if, an element equal to both first and last only sets
		// startIndex.
		for (int i = 0; i < local.length; i++) {
			if (local[i] == first) {
				startIndex = i;
			} else if (local[i] == last) {
				endIndex = i;
			}
		}

		// Neither endpoint is in the cache: the kline record and the cache file for this id and
		// name are both removed, and null signals that nothing cached is usable.
		if (startIndex == -1 && endIndex == -1) {
			// 清空本地数据缓存
			saveToCache(fileId, fileKey);
			clearCache(fileId, fileKey);
			mergedData = null;
			return mergedData;
		}

		// Both endpoints were found, so the fetched range lies inside the cached one and the cache
		// already covers it.
		if (startIndex >= 0 && endIndex >= 0) {
			mergedData = fileData;
			return mergedData;
		}
		int reverseStart = 0;
		if (startIndex >= 0) {
			reverseStart = startIndex;
		}
		// reverseEnd counts the cached points after the fetched last time. With 300 cached points
		// and endIndex 250, that is 300 - 250 - 1 = 49, so 100 fresh points give totalLen 149. If
		// only the start matches, reverseEnd equals startIndex. For example, startIndex 20 with
		// 100 fresh points gives 120.
		int reverseEnd = reverseStart;
		if (endIndex >= 0) {
			reverseEnd = local.length - endIndex - 1;
		}

		int totalLen = fresh.length + reverseEnd;

		// At this point exactly one index is non-negative, because the both-found and
		// neither-found cases returned above. A matched end splices cached values through
		// mergeTail; a matched start goes through mergeHead. Keys with no cached double array are
		// only logged and keep their fetched values.
		for (Iterator iterator = fetchData.dataMap.keySet().iterator(); iterator
				.hasNext();) {
			Integer key = (Integer) iterator.next();
			double fileValues[];
			Logger.debug("Curve_Data", "Curve_Data_mergeFile:key=" + key);
			Object fileEntry = fileData.getDoubles(key.intValue());
			if (endIndex >= 0 && (fileEntry instanceof double[])) {
				fileValues = (double[]) fileEntry;
				fetchData.mergeTail(key.intValue(), fileValues, endIndex, fileId,
						fileKey);
			} else if (startIndex >= 0 && (fileEntry instanceof double[])) {
				fileValues = (double[]) fileEntry;
				fetchData.mergeHead(key.intValue(), fileValues, startIndex);
			} else {
				Logger.error(
						"Curve_Data",
						"Curve_Data_mergeFile:key=" + key + ",newSize="
								+ totalLen + ",sobj=" + fileEntry);
			}

		}

		Logger.debug("Curve_Data", "Curve_Data-----end");
		// resize runs after every key is merged, so all columns are set to the same totalLen at
		// once.
		fetchData.resize(totalLen, fileId, fileKey);
		mergedData = fetchData;
		return mergedData;
	}

	public static void saveToCache(final int dataId, final String category) {
		// Removes the kline record for this category and id from the CacheStore. A null or empty
		// category, or a missing store, makes this a no-op.
		if (category == null || "".equals(category)) {
			return;
		}
		CacheStore store = AppContext.getProxyHelper();
		if (store != null) {
			store.removeKline(category, dataId);
		}
	}

	public static void clearCache(final int dataId, final String category) {
		CacheStore store = AppContext.getProxyHelper();
		if (store != null) {
			// For example, category A and id 5 give the file name KLINE_A_5.dat under the kline2
			// directory. Unlike saveToCache, category is not checked for null or empty here.
			String fileName = buildKlineFileName(category, dataId + "");
			int key = CacheStore.composeKey(1, 352, 4);
			store.remove(fileName, key);
		}
	}

	/**
	 * 获取指标类型参数
	 * 
	 * @param techId
	 * @return
	 */
	public static String getTechTag(int techId) {
		String result;
		// Several ids share the BBD tag. Ids 7001, 7002 and 7101 get an empty tag, while any
		// unlisted id gets the literal "other", so callers must tell "" and "other" apart.
		switch (techId) {
		case 7030:
		case 7031:
		case 7130:
		case 7131:
			result = "tech=BBD";
			break;

		case 7032:
			result = "tech=DDE";
			break;

		case 7132:
			result = "tech=DDJE";
			break;

		case 7033:
			result = "tech=ZLJG";
			break;

		case 7115:
			result = "tech=SAR";
			break;

		case 7133:
			result = "tech=ZLMM";
			break;

		case 7134:
			result = "tech=TJ";
			break;

		case 7135:
			result = "tech=QKX";
			break;

		case 7001:
		case 7002:
		case 7101:
			result = "";
			break;

		default:
			result = "other";
			break;
		}
		return result;
	}

	/**
	 * 获取在线时长的字符串拼接
	 * 
	 * @param techId
	 * @return
	 */
	public static String getOnlineTimeSuffix(int techId) {
		// Only id 7133 (the ZLMM id in getTechTag) adds a line. It begins with CRLF so it can
		// follow another header line. A missing login, or a null or empty online time, becomes
		// "0".
		switch (techId) {
		case 7133:
			UserInfo2 info = AppContext.getLoginInfo();
			String onlinetime = "0";
			if (info != null) {
				onlinetime = info.getOnlineTime();
				if (onlinetime == null || "".equals(onlinetime)) {
					onlinetime = "0";
				}

			}
			return "\r\n" + "onlinetime=" + onlinetime;

		default:
			return "";
		}
	}

	/**
	 * 获取复权参数
	 * 
	 * @param techId
	 * @return
	 */
	public static String getFuquanTag(int techId) {
		String result;
		// Only 0, 1 and 10 have a Fuquan tag; every other value gives "" so nothing is appended.
		switch (techId) {
		case 0:
			result = "Fuquan=67";
			break;
		case 1:
			result = "Fuquan=66";
			break;
		case 10:
			result = "Fuquan=81";
			break;

		default:
			result = "";
			break;
		}
		return result;
	}

	/**
	 * 判断map中是否包含names中的所有key
	 * 
	 * @param map
	 * @param names
	 * @return
	 */
	public static boolean containsAllKeys(HashMap map, final String names[]) {
		boolean result = false;
		// Returns false at the first missing name. An empty names array gives true. map must be
		// non-null whenever names is non-empty.
		for (int i = 0; i < names.length; i++) {
			if (!map.containsKey(names[i])) {
				return result;
			}
		}
		return result = true;
	}

	/**
	 * 
	 * @param config
	 *            指标参数配置
	 * @param name
	 *            指标名称kdj macd 、 wr 、 rsi
	 * @return
	 */
	public static HashMap resolveParams(IndicatorConfig config, String name) {
		HashMap dest = null;
		// Each name follows the same pattern. A null config falls back to TechDataManager
		// parameters and throws if none are found. A config whose three values all differ from
		// "-1" is turned into an ordered map. Otherwise it falls back again, and that fallback may
		// return null without throwing. A null name counts as macd, and an unknown name returns
		// null.
		if (name == null || "macd".equals(name)) {
			if (config == null) {
				dest = getMacdCloudParams();
				if (dest == null) {
					throw new NullPointerException(
							"getMacdDefaultParam return null");
				}

			} else if (!"-1".equals(config.jValue)
					&& !"-1".equals(config.kValue)
					&& !"-1".equals(config.dValue)) {
				// MACD takes j as DEA, d as DIF_L and k as DIF_S; the LinkedHashMap keeps this
				// insertion order.
				dest = new LinkedHashMap();
				dest.put("DEA", config.jValue);
				dest.put("DIF_L", config.dValue);
				dest.put("DIF_S", config.kValue);
			} else {
				dest = getMacdCloudParams();
			}

		} else if ("kdj".equals(name)) {
			if (config == null) {
				dest = getKdjCloudParams();
				if (dest == null) {
					throw new NullPointerException(
							"getKDJDefaultParam return null");
				}

			} else if (!"-1".equals(config.jValue)
					&& !"-1".equals(config.kValue)
					&& !"-1".equals(config.dValue)) {
				dest = new LinkedHashMap();
				dest.put("K", config.kValue);
				dest.put("D", config.dValue);
				dest.put("J", config.jValue);
			} else {
				dest = getKdjCloudParams();
			}

		} else if ("wr".equals(name)) {
			if (config == null) {
				dest = getWrCloudParams();
				if (dest == null) {
					throw new NullPointerException(
							"getWRDefaultParam return null");
				}

			} else if (!"-1".equals(config.jValue)
					&& !"-1".equals(config.kValue)
					&& !"-1".equals(config.dValue)) {
				// WR fills only PERIOD0 from kValue, even though all three values must differ from
				// "-1" to reach this branch.
				dest = new LinkedHashMap();
				dest.put("PERIOD0", config.kValue);
			} else {
				dest = getWrCloudParams();
			}

		} else if ("rsi".equals(name)) {
			if (config == null) {
				dest = getRsiCloudParams();
				if (dest == null) {
					throw new NullPointerException(
							"getRsiDefaultParam return null");
				}

			} else if (!"-1".equals(config.jValue)
					&& !"-1".equals(config.kValue)
					&& !"-1".equals(config.dValue)) {
				// RSI maps k, d and j to PERIOD0, PERIOD1 and PERIOD2 in that order.
				dest = new LinkedHashMap();
				dest.put("PERIOD0", config.kValue);
				dest.put("PERIOD1", config.dValue);
				dest.put("PERIOD2", config.jValue);
			} else {
				dest = getRsiCloudParams();
			}

		}
		return dest;
	}

	private static HashMap getMacdCloudParams() {
		// Searches the show list, then the hide list, then the shown techs, and takes the first
		// match; the result is null when MACD is in none of them. The KDJ, WR and RSI getters
		// below differ only in the name they look for.
		RequestParams params = null;
		TechDataManager manager = TechDataManager.getInstance();
		LinkedList techList = manager.getShowList();
		params = TechDataManager.findTech(techList, "MACD");
		if (params == null) {
			techList = manager.getHideList();
			params = TechDataManager.findTech(techList, "MACD");
		}
		if (params == null) {
			techList = manager.getShownTechs();
			params = TechDataManager.findTech(techList, "MACD");
		}

		HashMap cloudParams = null;
		if (params != null)
			cloudParams = params.getParams();
		return cloudParams;
	}

	private static HashMap getKdjCloudParams() {
		RequestParams params = null;
		TechDataManager manager = TechDataManager.getInstance();
		LinkedList techList = manager.getShowList();
		params = TechDataManager.findTech(techList, "KDJ_CLOUD");
		if (params == null) {
			techList = manager.getHideList();
			params = TechDataManager.findTech(techList, "KDJ_CLOUD");
		}
		if (params == null) {
			techList = manager.getShownTechs();
			params = TechDataManager.findTech(techList, "KDJ_CLOUD");
		}
		HashMap cloudParams = null;
		if (params != null)
			cloudParams = params.getParams();
		return cloudParams;
	}

	private static HashMap getWrCloudParams() {
		RequestParams params = null;
		TechDataManager manager = TechDataManager.getInstance();

		LinkedList techList = manager.getShowList();
		params = TechDataManager.findTech(techList, "WR_CLOUD");
		if (params == null) {
			techList = manager.getHideList();
			params = TechDataManager.findTech(techList, "WR_CLOUD");
		}
		if (params == null) {
			techList = manager.getShownTechs();
			params = TechDataManager.findTech(techList, "WR_CLOUD");
		}

		HashMap cloudParams = null;
		if (params != null)
			cloudParams = params.getParams();
		return cloudParams;
	}

	private static HashMap getRsiCloudParams() {
		RequestParams params = null;
		TechDataManager manager = TechDataManager.getInstance();
		LinkedList techList = manager.getShowList();
		params = TechDataManager.findTech(techList, "RSI_CLOUD");
		if (params == null) {
			techList = manager.getHideList();
			params = TechDataManager.findTech(techList, "RSI_CLOUD");
		}
		if (params == null) {
			techList = manager.getShownTechs();
			params = TechDataManager.findTech(techList, "RSI_CLOUD");
		}

		HashMap cloudParams = null;
		if (params != null)
			cloudParams = params.getParams();
		return cloudParams;
	}

	public static boolean isCloudIndicator(String name) {
		boolean result = false;
		if (name != null) {
			// Case-insensitive match against eight fixed names; null gives false. MACD_CLOUD is in
			// the set, but plain MACD is not.
			String indicator = name.toUpperCase(Locale.getDefault());
			if ("SAR".equals(indicator)
					|| "SQDB".equals(indicator)
					|| "DPQYB".equals(indicator)
					|| "DDJL".equals(indicator) || "ZLMM".equals(indicator)
					|| "BBD".equals(indicator)
					|| "MACD_CLOUD".equals(indicator)
					|| "DDJE".equals(indicator)) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isPeriodKey(String key) {
		// Matches only PERIOD0 through PERIOD5. key must not be null; applyParams checks the title
		// for null before calling.
		if (key.equals("PERIOD0") || key.equals("PERIOD1")
				|| key.equals("PERIOD2") || key.equals("PERIOD3")
				|| key.equals("PERIOD4") || key.equals("PERIOD5")) {
			return true;
		}
		return false;
	}

	public static ArrayList excludeCurrentId(ArrayList dest, ArrayList newList) {
		// Keeps, in dest's order, each id that also appears in newList and differs from the
		// current page id. Duplicates in dest are kept. A null newList gives an empty list.
		ArrayList ids = new ArrayList();
		Iterator keys = dest.iterator();
		HexinApplication app = HexinApplication.getInstance();
		int currentId = app.getPageId();
		while (keys.hasNext()) {
			int candidateId = ((Integer) keys.next()).intValue();
			if (newList != null && newList.contains(candidateId) && currentId != candidateId) {
				ids.add(candidateId);
			}
		}
		return ids;
	}

	/**
	 * 在计算前用参数表设置各指标参数
	 * 
	 * @param id
	 * @param techParams
	 * @param dest
	 *            传进来的通信返回的 group列表
	 * @param groupList
	 * @param newList
	 */
	public static void applyParams(int id, HashMap techParams, CurveGroup dest,
			HashMap groupList, List newList) {
		/**
		 * 复制一份新的group
		 */
		CurveGroup newGroup = new CurveGroup();
		// newListKeys holds ids that are valid but not invalid for the user's sids (see
		// keysOnlyIn); only these ids can be added as new entries below.
		Set newListKeys = null;
		if (newList != null) {
			newListKeys = keysOnlyIn(newList).keySet();
		}
		// Without techParams, dest is stored under id unchanged.
		if (techParams != null) {
			// For each group index, a fresh map is built in techParams' iteration order. Group
			// entries whose key is absent from techParams are not carried into groupMap, and
			// techParams keys absent from the group are added only if they qualify as new.
			for (int i = 0; i < dest.getGroupCount(); i++) {
				/** 当前group中的子集合map */
				HashMap destMap = dest.getTechMap(i);
				HashMap groupMap = new LinkedHashMap();
				Set techKeys = techParams.keySet();
				Set destKeys = destMap.keySet();
				Iterator keys = techKeys.iterator();
				while (keys.hasNext()) {
					Integer key = (Integer) keys.next();
					if (destKeys.contains(key)) {
						HashMap params = (HashMap) techParams.get(key);
						TechInfo techInfo = (TechInfo) destMap.get(key);
						int techId = techInfo.getTechId();

						List list = techInfo.getEntries();
						for (int j = 0; j < list.size(); j++) {
							TechEntry block = (TechEntry) list.get(j);
							TechData techData = block.getTechData();
							final String names[] = techData.getNames();
							if (names != null) {
								// A NONE entry makes the block visible and, through continue, also
								// skips the title relabel at the end of this iteration.
								if (params.containsKey("NONE")) {
									block.setVisible(true);
									continue;
								}
								// An empty params map leaves the indexes and visibility as they
								// were, but the title relabel below still runs.
								if (params.size() != 0) {

									/**
									 * 参数不全时改用实例列表或历史列表中的云端指标参数
									 */
									if (!containsAllKeys(params, names)) {
										TechDataManager manager = TechDataManager
												.getInstance();
										String indicatorName = manager
												.getTechName(key);
										if (isCloudIndicator(indicatorName)) {
											RequestParams instance = null;
											LinkedList instanceList = manager
													.getShownTechs();
											if (TechDataManager.hasTech(
													instanceList, indicatorName)) {
												instance = TechDataManager
														.findTech(instanceList,
																indicatorName);

											} else {
												LinkedList historyTechs = manager
														.getHiddenTechs();
												if (TechDataManager.hasTech(
														historyTechs, indicatorName)) {
													instance = TechDataManager
															.findTech(historyTechs,
																	indicatorName);
												}
											}
											if (instance != null)
												params = instance.getParams();
											// 维护展示列表
											LinkedList showlist = manager
													.getShowList();
											RequestParams oldInstance = TechDataManager
													.findTech(showlist,
															indicatorName);
											manager.replaceTech(showlist,
													oldInstance, instance);
										}
									}

									// Each value is parsed as an int, so a non-numeric string
									// throws NumberFormatException. For example, names {K, D, J}
									// with params {K:"9", D:"3", J:"3"} give indexes {9, 3, 3}. A
									// block that receives full parameters is hidden, and one
									// without them is shown.
									if (containsAllKeys(params, names)) {
										int[] ids = new int[names.length];
										for (int k2 = 0; k2 < names.length; k2++) {
											String value = (String) params
													.get(names[k2]);
											ids[k2] = Integer.parseInt(value);
										}
										techData.setDataIndexes(ids);

										// A single PERIODn name sets the title from
										// indicatorLabelFormats when techId_PERIODn is listed, and
										// M<period>: otherwise. For example, tech 7105 with
										// PERIOD0 = "6" gives RSI6:, and an unlisted tech gives
										// M6:.
										if (names.length == 1
												&& isPeriodKey(names[0])) {
											String indicatorKey = techId + "_"
													+ names[0];
											if (indicatorLabelFormats
													.containsKey(indicatorKey)) {
												String format = (String) indicatorLabelFormats
														.get(indicatorKey);
												techData.setTitle(String
														.format(format, Integer
																.parseInt((String) params
																		.get(names[0]))));
											} else {
												techData.setTitle("M"
														+ Integer
																.parseInt((String) params
																		.get(names[0]))
														+ ":");
											}
										}

										block.setVisible(false);
									} else {
										block.setVisible(true);
									}

								}
							}

							// Runs for every block not skipped by NONE. It rewrites the title only
							// while the title is still a raw PERIODn key, so a title already set
							// above, such as RSI6:, is left alone.
							int indexes[] = null;
							String title = techData.getTitle();
							indexes = techData.getDataIndexes();
							if (indexes != null) {
								int period = 0;
								// A single index applies to every entry. Otherwise entry j takes
								// index j, and period stays 0 when j is out of range.
								if (indexes.length == 1) {
									period = indexes[0];
								} else if (j < indexes.length) {
									period = indexes[j];
								}
								// The condition reads as: title is non-null and is a PERIODn key.
								if (!(title == null || !isPeriodKey(title))) {
									String indicatorKey = techId + "_" + title;
									if (indicatorLabelFormats
											.containsKey(indicatorKey)) {
										String format = (String) indicatorLabelFormats
												.get(indicatorKey);
										techData.setTitle(String.format(format,
												period));
									} else {
										techData.setTitle("M" + period + ":");
									}
								}
							}
						}
						groupMap.put(key, techInfo);
					} else {
						// A key the group lacks is added only when it is in newListKeys and this
						// group's index equals currentTechId.
						if (newListKeys == null || !newListKeys.contains(key)
								|| i != CurveDataHelper.currentTechId) {
							continue;
						}
						TechInfo newInfo = new TechInfo();
						// The new entry uses the title from collectNames as its name and the
						// CurveDataSet name as the indicator name, and both are registered with
						// TechDataManager. When no title is found, the name and tech id stay
						// unset, but the entries are still copied.
						HashMap nameMap = collectNames(newList);
						String keyName = (String) nameMap.get(key);
						String indicatorName = findNameForKey(key, newList);
						if (keyName != null) {
							newInfo.setName(keyName);
							newInfo.setTechId(key.intValue());
							registerCurveKey(keyName, indicatorName, key);
						}
						// findCurveList returns an empty list when no group has a line with this
						// id, so the loop then adds nothing.
						List entries = findCurveList(key.intValue(), newList);
						for (Iterator iterator = entries.iterator(); iterator
								.hasNext();) {
							TechEntry entry = (TechEntry) iterator.next();
							newInfo.getEntries().add(entry);

						}
						groupMap.put(key, newInfo);
					}
				}
				newGroup.setTechMap(groupMap);

			}
			// The rebuilt group keeps dest's id, name, frame id and page id, and then replaces
			// dest so that the rebuilt group is what gets stored.
			newGroup.setId(dest.getId());
			newGroup.setName(dest.getName());
			newGroup.setFrameId(dest.getFrameId());
			newGroup.setPageId(dest.getPageId());
			dest = newGroup;
		}
		groupList.put(id, dest);

	}

	private static String findNameForKey(Integer key, List newList) {
		// Returns the name of the first line with this id, scanning groups in list order, or ""
		// when none matches. Line values must be CurveDataSet.
		Iterator iter = newList.iterator();
		while (iter.hasNext()) {
			TechGroup dataSet = (TechGroup) iter.next();
			Hashtable lines = dataSet.getLines();

			if (lines == null) {
				continue;
			}

			for (Iterator iterator = lines.keySet().iterator(); iterator
					.hasNext();) {
				int lineId = ((Integer) iterator.next()).intValue();
				if (lineId == key.intValue()) {
					Object line = lines.get(lineId);
					return ((CurveDataSet) line).getName();
				}
			}
		}
		return "";
	}

	private static void registerCurveKey(String keyName, String name,
			Integer key) {
		// The tech is added by key and also recorded as pending; note that the two calls take
		// their arguments in different orders.
		TechDataManager.getInstance().addTech(key, name, keyName);
		TechDataManager.getInstance().addPendingTech(keyName, name, key);
	}

	public static HashMap mergeCurveMaps(HashMap curveMap, List newList) {
		// Builds a new map, so curveMap is not modified. Ids from newList map to empty placeholder
		// HashMaps that come from collectCurveIndices.
		HashMap merged = new HashMap();
		HashMap mainIndices = collectCurveIndices(newList);
		HashMap otherIndices = collectOtherIndices(newList);
		for (Iterator iterator = curveMap.keySet().iterator(); iterator
				.hasNext();) {
			int key = ((Integer) iterator.next()).intValue();
			merged.put(key, curveMap.get(key));
		}
		Logger.info("curvedata", "merge_begin" + Arrays.toString(merged.keySet().toArray()));
		// The first check removes key from the iterator, so the second containsKey is false and
		// merged keeps the caller's entry for that key.
		for (Iterator iterator1 = otherIndices.keySet().iterator(); iterator1.hasNext();) {
			int key = ((Integer) iterator1.next()).intValue();
			// Ids listed as invalid are removed from mainIndices here, so the fill loop below
			// never adds them.
			if (otherIndices.containsKey(key)) {
				iterator1.remove();
				mainIndices.remove(key);
			}
			if (otherIndices.containsKey(key)) {
				iterator1.remove();
				merged.remove(key);
			}
		}
		// Main-line entries from newList fill only keys that merged does not already have, so
		// existing curveMap values take precedence.
		for (Iterator iterator1 = mainIndices.keySet().iterator(); iterator1.hasNext();) {
			int key = ((Integer) iterator1.next()).intValue();
			if (!merged.containsKey(key)) {
				merged.put(key, mainIndices.get(key));
			}
		}
		Logger.info("curvedata", "merge_after" + Arrays.toString(merged.keySet().toArray()));
		return merged;
	}

	/**
	 * 保留主线集合中含有但在其他集合中不包含的key集合
	 * 
	 * @param curveList
	 * @return
	 */
	public static HashMap keysOnlyIn(List curveList) {
		// Valid ids minus invalid ids, both filtered by the user's sids; for example, valid {1, 2,
		// 3} and invalid {2} give {1, 3}. The values are empty placeholders, and applyParams uses
		// only the key set.
		HashMap result = collectCurveIndices(curveList);
		HashMap otherIndices = collectOtherIndices(curveList);
		for (Iterator iterator1 = result.keySet().iterator(); iterator1.hasNext();) {
			int key = ((Integer) iterator1.next()).intValue();
			if (otherIndices.containsKey(key)) {
				iterator1.remove();
				result.remove(key);
			}
		}
		return result;
	}

	/**
	 * 获取主线集合keys
	 * 
	 * @param defaultList
	 * @return
	 */
	public static HashMap collectCurveIndices(List defaultList) {
		// Maps each valid id to an empty HashMap, but only when one of the group's sids is found
		// in the user's sid string by StringUtils.containsSid. An id skipped for one group can
		// still be added by a later group whose sids match; once added, it is not revisited.
		HashMap result = new HashMap();
		for (Iterator iterator = defaultList.iterator(); iterator.hasNext();) {
			TechGroup group = (TechGroup) iterator.next();
			int ids[] = group.getValidIds();
			if (ids == null) {
				continue;
			}
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				HashMap placeholder = new HashMap();
				if (!result.containsKey(id)) {
					boolean matched = false;
					int sids[] = group.getSids();
					String userSid = AppContext.getUserSid();
					int sidList[] = sids;
					int count = sidList.length;
					for (int j = 0; j < count; j++) {
						int sid = sidList[j];
						if (StringUtils.containsSid(userSid, sid)) {
							matched = true;
                            break;
						}
					}

					if (matched) {
						result.put(id, placeholder);
					}
				}
			}

		}
		return result;
	}

	public static HashMap collectNames(List list) {
		// For each valid id, stores the title of the group's line with that id, and a later group
		// overwrites an earlier title for the same id. Unlike collectCurveIndices, no sid check
		// applies here.
		HashMap result = new HashMap();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			TechGroup group = (TechGroup) iterator.next();
			int ids[] = group.getValidIds();
			if (ids == null) {
				continue;
			}
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				Hashtable lines = group.getLines();
				if (lines == null) {
					continue;
				}

				for (Iterator iterator2 = lines.keySet().iterator(); iterator2
						.hasNext();) {
					int lineId = ((Integer) iterator2.next()).intValue();
					if (lineId == id) {
						Object line = lines.get(lineId);
						String name = ((CurveDataSet) line).getTitle();
						result.put(id, name);
						break;
					}
				}
			}
		}
		return result;
	}

	public static List findCurveList(int key, List list) {
		// Returns getList() of the first line whose id matches, scanning groups in order, or a new
		// empty list when none matches.
		ArrayList empty = new ArrayList();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			TechGroup dataSet = (TechGroup) iter.next();
			Hashtable lines = dataSet.getLines();

			if (lines == null) {
				continue;
			}

			for (Iterator iterator = lines.keySet().iterator(); iterator
					.hasNext();) {
				int lineId = ((Integer) iterator.next()).intValue();
				if (lineId == key) {
					Object line = lines.get(lineId);
					return ((CurveDataSet) line).getList();
				}
			}
		}
		return empty;
	}

	public static HashMap collectOtherIndices(List defaultList) {
		// Same as collectCurveIndices, except that it reads getInvalidIds, giving the ids that
		// keysOnlyIn and mergeCurveMaps subtract.
		HashMap result = new HashMap();
		for (Iterator iterator = defaultList.iterator(); iterator.hasNext();) {
			TechGroup group = (TechGroup) iterator.next();
			int ids[] = group.getInvalidIds();
			if (ids == null) {
				continue;
			}
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				HashMap placeholder = new HashMap();
				if (!result.containsKey(id)) {
					boolean matched = false;
					int sids[] = group.getSids();
					String userSid = AppContext.getUserSid();
					int sidList[] = sids;
					int count = sidList.length;
					for (int j = 0; j < count; j++) {
						int sid = sidList[j];
						if (StringUtils.containsSid(userSid, sid)) {
							matched = true;
                            break;
						}
					}

					if (matched) {
						result.put(id, placeholder);
					}
				}
			}

		}

		return result;
	}

	public static int mapTechCode(int functionId, int cycle) {
		// Only function 33541 maps to an id: cycle 1 gives 7003 and cycle 0 gives 7102. Every
		// other cycle or function gives 0.
		int techId = 0;
		switch (functionId) {
		case 33541:
			if (cycle == 1) {
				techId = 7003;
			} else if (cycle == 0) {
				techId = 7102;
			} else {
				techId = 0;
			}
			break;
		default:
			break;
		}
		return techId;
	}

	public static ChartStyle loadKlineData(CurveRequest request) {
		// Category 0 loads kline data by stock code and period; any exception is printed and
		// swallowed, leaving null. Category 1 reads the cached fenshi data. Any other category, or
		// a missing store, request or stockCode, returns null.
		CacheStore cacheStore = null;
		ChartStyle data = null;
		cacheStore = AppContext.getProxyHelper();
		if (cacheStore != null && request != null
				&& request.stockCode != null) {
			if (request.getCategory() == 0) {
				try {
					data = cacheStore.loadKline(request.getStockCode(), request
							.getPeriod());
				} catch (DataException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (request.getCategory() == 1) {
				data = cacheStore.getFenshi(request.getStockCode());// 本地缓存分时数据
			}
		}

		return data;
	}

	public static String buildKlineFileName(String category, String suffix) {
		// For example, category A and suffix 5 give KLINE_A_5.dat inside the fixed kline2
		// directory.
		return "/hexin/kline2/KLINE_" + category + "_" + suffix + ".dat";
	}

	// 分时缓存
	public static String buildFenshiFileName(String category) {
		// Has no directory or extension, unlike the kline file name.
		return "FENSHI_" + category;
	}

	/**
	 * 将同一个逻辑id的线段合并
	 * 
	 * @param oldSet
	 * @param newSet
	 */
	public static CurveDataSet mergeStockData(CurveDataSet oldSet, CurveDataSet newSet) {
		// Returns oldSet when newSet is null; otherwise oldSet must not be null. The result is a
		// new expanded set with oldSet's key code and newSet's offset, key code, code and market,
		// and its list holds every new entry followed by every old entry.
		CurveDataSet dest = null;
		if (newSet == null) {
			dest = oldSet;
		} else {
			dest = new CurveDataSet(oldSet.getKeyCode(), true, newSet
					.getDataOffset(), newSet.getKeyCode());

			List mergedList = new ArrayList();
			List oldList = oldSet.getList();
			List newList = newSet.getList();
			ArrayList ownExtraIds = new ArrayList();
			ArrayList newExtraIds = new ArrayList();
			ArrayList mergedExtraIds = new ArrayList();

			// Extra indexes from all new entries are gathered first, so that the old 8200 entries
			// below can receive them.
			if (newList != null) {
				for (Iterator iterator = newList.iterator(); iterator.hasNext();) {
					TechEntry block = (TechEntry) iterator.next();
					mergedList.add(block);
					TechData newData = block.getTechData();
					int extraIds[] = newData.getExtraIndexes();
					if (extraIds != null) {
						for (int j = 0; j < extraIds.length; j++) {
							int extraId = extraIds[j];
							newExtraIds.add(extraId);
						}

					}
				}

			}
			if (oldList != null) {
				for (Iterator iterator = oldList.iterator(); iterator.hasNext();) {
					TechEntry block = (TechEntry) iterator.next();
					TechData techData = block.getTechData();
					if (techData != null) {
						int index = techData.getIndex();
						// Old entries with index 8200 receive the union of their own extra indexes
						// and every extra index from the new entries, without duplicates and with
						// their own first. ownExtraIds is not cleared between such entries, so a
						// later 8200 entry also inherits ids from earlier ones.
						if (index == 8200) {
							int entryExtraIds[] = techData.getExtraIndexes();
							if (entryExtraIds != null) {
								for (int j = 0; j < entryExtraIds.length; j++) {
									int extraId = entryExtraIds[j];
									ownExtraIds.add(extraId);
								}

								for (Iterator iterator2 = ownExtraIds.iterator(); iterator2
										.hasNext();) {
									int extraId = ((Integer) iterator2
											.next()).intValue();
									if (mergedExtraIds.indexOf(extraId) == -1) {
										mergedExtraIds.add(extraId);
									}
								}

								for (Iterator iterator3 = newExtraIds.iterator(); iterator3
										.hasNext();) {
									int extraId = ((Integer) iterator3
											.next()).intValue();
									if (mergedExtraIds.indexOf(extraId) == -1) {
										mergedExtraIds.add(extraId);
									}
								}

								int values[] = new int[mergedExtraIds.size()];
								for (int k = 0; k < mergedExtraIds.size(); k++) {
									values[k] = ((Integer) mergedExtraIds.get(k))
											.intValue();
								}

								// The extra and value indexes get the same merged array; for
								// example, own {4, 5} and new {5, 6} give {4, 5, 6}.
								techData.setExtraIndexes(values);
								techData.setValueIndexes(values);
								block.setTechData(techData);
							}
						}
					}
					mergedList.add(block);
				}

			}
			dest.setCode(newSet.getCode());
			dest.setMarket(newSet.getMarket());
			dest.setList(mergedList);
			// Old entries' label sets are built with true and new ones with false; the old list
			// goes first.
			dest.buildLabelSets(oldList, true);// 添加老数据的labelInfo
			dest.buildLabelSets(newList, false);// 添加新数据的labelInfo
			dest.setExpanded(true);
		}
		return dest;
	}

	/**
	 * 指标号是否在特定范围内
	 * 
	 * @param request
	 * @return
	 */
	public static boolean isInSpecialRange(CurveRequest request) {
		// Inclusive range 1000 to 2000 on the tech request type. request and its tech request must
		// be non-null, unlike isInSpecialMarket, which accepts null.
		return request.getTechRequest().getType() >= 1000
				&& request.getTechRequest().getType() <= 2000;
	}

	public static boolean isInSpecialMarket(DataSeries unpackSeries) {
		return unpackSeries != null && unpackSeries.getType() >= 1000 && unpackSeries.getType() <= 2000;
	}

	static {
		// Only WR, RSI, CCI, VR and BIAS tech ids have entries. RSI formats use %s, which
		// String.format fills with the int period (6 gives RSI6:). Formats without %s ignore the
		// argument, so WR stays WR:.
		indicatorLabelFormats = new HashMap();
		indicatorLabelFormats.put("7138_PERIOD0", "WR:");
		indicatorLabelFormats.put("7106_PERIOD0", "WR:");
		indicatorLabelFormats.put("7139_PERIOD0", "RSI%s:");
		indicatorLabelFormats.put("7139_PERIOD1", "RSI%s:");
		indicatorLabelFormats.put("7139_PERIOD2", "RSI%s:");
		indicatorLabelFormats.put("7105_PERIOD0", "RSI%s:");
		indicatorLabelFormats.put("7105_PERIOD1", "RSI%s:");
		indicatorLabelFormats.put("7105_PERIOD2", "RSI%s:");
		indicatorLabelFormats.put("7112_PERIOD0", "CCI:");
		indicatorLabelFormats.put("7107_PERIOD0", "VR:");
		indicatorLabelFormats.put("7116_PERIOD0", "BIAS1:");
		indicatorLabelFormats.put("7116_PERIOD1", "BIAS2:");
		indicatorLabelFormats.put("7116_PERIOD2", "BIAS3:");
	}
}
