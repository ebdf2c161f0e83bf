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
	public static long currentTechId = 1;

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
		return (2 * x + (n - 1) * pre) / (n + 1);
	}

	/**
	 * Weighted smoothing with t parts of x and n−t parts of y. For x=10, n=3, t=1, y=7 the result
	 * is (10+14)/3 = 8.
	 */
	public static final double smoothValue(double x, double n, double t, double y) {
		return (t * x + (n - t) * y) / n;
	}

	/**
	 * 判断接收值是否为空
	 * 
	 * @param value
	 * @return
	 */
	public static final boolean isNullValue(double value) {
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
		if (value == -2147483647 || value == 2147483647 || isNullValue(value)) {
			return true;
		}
		return false;
	}

	/**
	 * Drawing requires no value at 33282, not disabled or locked, not trade mode, and a non-null
	 * source.
	 */
	public static boolean canDraw(ChartStyle data) {
		return !data.hasValue(33282)
				&& !data.isDisabled() && !AppContext.isTradeMode()
				&& !data.isLocked() && data.getBytes() != null;
	}

	public static boolean isSpecialFlagSet(ChartStyle data) {
		boolean flag = false;
		if (!data.getComplete()) {
			Object obj = data.getValue(32772);
			if (obj instanceof Integer) {
				int v = ((Integer) obj).intValue();
				if (!data.isLocked()) {
					// The setting is only applied when the data is unready, unlocked and holds an
					// Integer at 32772. The result is true only in trade mode.
					flag = AppContext.setSettingValue(v);
				}
			}
		}
		if (AppContext.isTradeMode() && flag && !data.getComplete()
				&& data.getBytes() != null) {
			return true;
		}
		return false;
	}

	public static String getStringValue(final ChartStyle data) {
		if (data == null) {
			return "";
		}
		if (data.hasValue(33282)) {
			Object o = data.getValue(33282);

			if (o instanceof String) {
				return (String) o;
			}
		}

		return "";
	}

	/**
	 * Returns -1 when data is null or 32769 holds no Integer.
	 */
	public static int getIntValue(final ChartStyle data) {
		if (data == null) {
			return -1;
		}
		if (data.hasValue(32769)) {
			Object o = data.getValue(32769);

			if (o instanceof Integer) {
				return ((Integer) o).intValue();
			}
		}

		return -1;
	}

	public static String getNameValue(final ChartStyle data) {
		if (data == null) {
			return null;
		}
		if (data.hasValue(4)) {
			Object o = data.getValue(4);

			if (o instanceof String) {
				return (String) o;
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
		Hashtable newdis = new Hashtable();
		Hashtable derivedMap = null;
		if (computeExtra) {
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
					double value1[];
					value1 = (double[]) value;
					double[] temp = new double[value1.length];
					System.arraycopy(value1, 0, temp, 0, value1.length);
					newdis.put(key, temp);
				}
			}

		}
		return newdis;
	}

	/**
	 * Reconciles cached file data with freshly fetched data of the same name and id by locating
	 * the fetched time range inside the cached time array (key 1). Returns null when the file data
	 * is missing or unnamed, or when the two ranges share no endpoint. Static synchronized, so
	 * merges never run concurrently.
	 */
	public synchronized static ChartStyle mergeFile(final ChartStyle fileData,
			final ChartStyle fetchData) {
		ChartStyle mergedData = null;
		if (fileData == null) {
			mergedData = null;
			return mergedData;
		}
		// When neither side carries an id, both ids come back as -1 and still count as equal.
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
		Object timeValues = fileData.getDoubles(1);
		Object fetchTimeValues = fetchData.getDoubles(1);

		// If either time series is missing, the fetched data wins outright.
		if (!(timeValues instanceof double[])
				|| !(fetchTimeValues instanceof double[])) {
			mergedData = fetchData;
			return mergedData;
		}
		// The fetched time array must hold at least one point, because its first and last entries
		// are read directly.
		double fresh[] = (double[]) fetchTimeValues;
		double first = fresh[0];
		double last = fresh[fresh.length - 1];
		double local[];
		local = (double[]) timeValues;
		int startIndex = -1;
		int EndIndex = -1;
		// Because this is an else-if, a cached point equal to both first and last (a single-point
		// fetch) only sets startIndex. Later matches overwrite earlier ones, so the last
		// occurrence of each time wins.
		for (int i = 0; i < local.length; i++) {
			if (local[i] == first) {
				startIndex = i;
			} else if (local[i] == last) {
				EndIndex = i;
			}
		}

		// No overlap at all means the cached series cannot be stitched to the fetched one. The
		// cache entry and its kline file are dropped, and null tells the caller to rely on the
		// fetch alone.
		if (startIndex == -1 && EndIndex == -1) {
			// 清空本地数据缓存
			saveToCache(fileId, fileKey);
			clearCache(fileId, fileKey);
			mergedData = null;
			return mergedData;
		}

		// Both endpoints lie inside the cached range, so the cache already covers the fetch and is
		// returned unchanged.
		if (startIndex >= 0 && EndIndex >= 0) {
			mergedData = fileData;
			return mergedData;
		}
		int reverseStart = 0;
		if (startIndex >= 0) {
			reverseStart = startIndex;
		}
		// reverseEnd counts the cached points after the fetched last time. With 300 cached points
		// and EndIndex 250, that is 300 - 250 - 1 = 49, so 100 fresh points give totalLen 149. If
		// only the start matches, reverseEnd equals startIndex. For example, startIndex 20 with
		// 100 fresh points gives 120.
		int reverseEnd = reverseStart;
		if (EndIndex >= 0) {
			reverseEnd = local.length - EndIndex - 1;
		}

		int totalLen = fresh.length + reverseEnd;

		for (Iterator iterator = fetchData.dataMap.keySet().iterator(); iterator
				.hasNext();) {
			Integer key = (Integer) iterator.next();
			double value2[];
			Logger.debug("Curve_Data", "Curve_Data_mergeFile:key=" + key);
			Object obj = fileData.getDoubles(key.intValue());
			// A tail match takes priority over a head match. Keys with no double[] in the file
			// data are only logged and left as fetched.
			if (EndIndex >= 0 && (obj instanceof double[])) {
				value2 = (double[]) obj;
				fetchData.mergeTail(key.intValue(), value2, EndIndex, fileId,
						fileKey);
			} else if (startIndex >= 0 && (obj instanceof double[])) {
				value2 = (double[]) obj;
				fetchData.mergeHead(key.intValue(), value2, startIndex);
			} else {
				Logger.error(
						"Curve_Data",
						"Curve_Data_mergeFile:key=" + key + ",newSize="
								+ totalLen + ",sobj=" + obj);
			}

		}

		Logger.debug("Curve_Data", "Curve_Data-----end");
		// The resize runs after every key has been merged, so all series are sized to totalLen
		// together.
		fetchData.resize(totalLen, fileId, fileKey);
		mergedData = fetchData;
		return mergedData;
	}

	public static void saveToCache(final int dataId, final String category) {
		if (category == null || "".equals(category)) {
			return;
		}
		CacheStore queue = AppContext.getProxyHelper();
		if (queue != null) {
			queue.removeKline(category, dataId);
		}
	}

	public static void clearCache(final int dataId, final String category) {
		CacheStore queue = AppContext.getProxyHelper();
		if (queue != null) {
			String file = buildKlineFileName(category, dataId + "");
			int key = CacheStore.composeKey(1, 352, 4);
			queue.remove(file, key);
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
				dest = new LinkedHashMap();
				// MACD takes j as DEA, d as DIF_L and k as DIF_S.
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

	/**
	 * Searches the show list, then the hidden list, then the instance list. The first match wins,
	 * and null is returned if none matches.
	 */
	private static HashMap getMacdCloudParams() {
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

		HashMap des = null;
		if (params != null)
			des = params.getParams();
		return des;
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
		HashMap des = null;
		if (params != null)
			des = params.getParams();
		return des;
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

		HashMap des = null;
		if (params != null)
			des = params.getParams();
		return des;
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

		HashMap des = null;
		if (params != null)
			des = params.getParams();
		return des;
	}

	public static boolean isCloudIndicator(String name) {
		boolean result = false;
		if (name != null) {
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
		if (key.equals("PERIOD0") || key.equals("PERIOD1")
				|| key.equals("PERIOD2") || key.equals("PERIOD3")
				|| key.equals("PERIOD4") || key.equals("PERIOD5")) {
			return true;
		}
		return false;
	}

	/**
	 * Keeps ids from dest that appear in newList, except the current page id. A null newList
	 * yields an empty list.
	 */
	public static ArrayList excludeCurrentId(ArrayList dest, ArrayList newList) {
		ArrayList ids = new ArrayList();
		Iterator keys = dest.iterator();
		HexinApplication app = HexinApplication.getInstance();
		int id = app.getPageId();
		while (keys.hasNext()) {
			int k = ((Integer) keys.next()).intValue();
			if (newList != null && newList.contains(k) && id != k) {
				ids.add(k);
			}
		}
		return ids;
	}

	/**
	 * 在计算前用参数表设置各指标参数
	 * 
	 * @param id
	 * @param temps
	 * @param dest
	 *            传进来的通信返回的 group列表
	 * @param groupList
	 * @param newList
	 */
	public static void applyParams(int id, HashMap temps, CurveGroup dest,
			HashMap groupList, List newList) {
		/**
		 * 复制一份新的group
		 */
		CurveGroup newGroup = new CurveGroup();
		Set newListKeys = null;
		if (newList != null) {
			newListKeys = keysOnlyIn(newList).keySet();
		}
		if (temps != null) {
			for (int i = 0; i < dest.getGroupCount(); i++) {
				/** 当前group中的子集合map */
				HashMap destMap = dest.getTechMap(i);
				HashMap groupMap = new LinkedHashMap();
				Set techKeys = temps.keySet();
				Set destKeys = destMap.keySet();
				Iterator keys = techKeys.iterator();
				while (keys.hasNext()) {
					Integer key = (Integer) keys.next();
					if (destKeys.contains(key)) {
						HashMap params = (HashMap) temps.get(key);
						TechInfo ps = (TechInfo) destMap.get(key);
						int techId = ps.getTechId();

						List list = ps.getEntries();
						for (int j = 0; j < list.size(); j++) {
							TechEntry block = (TechEntry) list.get(j);
							TechData pdata = block.getTechData();
							final String names[] = pdata.getNames();
							if (names != null) {
								// A "NONE" entry marks the block visible and skips parameter
								// binding for it.
								if (params.containsKey("NONE")) {
									block.setVisible(true);
									continue;
								}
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

									// Every name must resolve. Each value is parsed with
									// Integer.parseInt, so a non-numeric value throws
									// NumberFormatException. A block with complete parameters is
									// hidden, and one without is shown.
									if (containsAllKeys(params, names)) {
										int[] ids = new int[names.length];
										for (int k2 = 0; k2 < names.length; k2++) {
											String value = (String) params
													.get(names[k2]);
											ids[k2] = Integer.parseInt(value);
										}
										pdata.setDataIndexes(ids);

										// For a single PERIODn name the title comes from
										// indicatorLabelFormats when "techId_PERIODn" is present;
										// "RSI%s:" with 6 gives "RSI6:". Formats without %s ignore
										// the value. Otherwise the title is "M" + value + ":", for
										// example "M5:".
										if (names.length == 1
												&& isPeriodKey(names[0])) {
											String indicatorKey = techId + "_"
													+ names[0];
											if (indicatorLabelFormats
													.containsKey(indicatorKey)) {
												String format = (String) indicatorLabelFormats
														.get(indicatorKey);
												pdata.setTitle(String
														.format(format, Integer
																.parseInt((String) params
																		.get(names[0]))));
											} else {
												pdata.setTitle("M"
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

							int resList[] = null;
							String str = pdata.getTitle();
							resList = pdata.getDataIndexes();
							if (resList != null) {
								int MValue = 0;
								// A single index applies to every entry. Otherwise entry j takes
								// index j, and MValue stays 0 when j is out of range.
								if (resList.length == 1) {
									MValue = resList[0];
								} else if (j < resList.length) {
									MValue = resList[j];
								}
								// The title is rewritten only while it still equals a PERIODn key.
								if (!(str == null || !isPeriodKey(str))) {
									String indicatorKey = techId + "_" + str;
									if (indicatorLabelFormats
											.containsKey(indicatorKey)) {
										String format = (String) indicatorLabelFormats
												.get(indicatorKey);
										pdata.setTitle(String.format(format,
												MValue));
									} else {
										pdata.setTitle("M" + MValue + ":");
									}
								}
							}
						}
						groupMap.put(key, ps);
					} else {
						// Keys absent from this group are added only when they are unique to the
						// main-line ids of newList and the group index equals currentTechId.
						if (newListKeys == null || !newListKeys.contains(key)
								|| i != CurveDataHelper.currentTechId) {
							continue;
						}
						TechInfo linfo = new TechInfo();
						HashMap namemap = collectNames(newList);
						String key_name = (String) namemap.get(key);
						String indicatorName = findNameForKey(key, newList);
						if (key_name != null) {
							linfo.setName(key_name);
							linfo.setTechId(key.intValue());
							registerCurveKey(key_name, indicatorName, key);
						}
						List arraylist = findCurveList(key.intValue(), newList);
						for (Iterator iterator = arraylist.iterator(); iterator
								.hasNext();) {
							TechEntry entry = (TechEntry) iterator.next();
							linfo.getEntries().add(entry);

						}
						groupMap.put(key, linfo);
					}
				}
				newGroup.setTechMap(groupMap);

			}
			newGroup.setId(dest.getId());
			newGroup.setName(dest.getName());
			newGroup.setFrameId(dest.getFrameId());
			newGroup.setPageId(dest.getPageId());
			dest = newGroup;
		}
		groupList.put(id, dest);

	}

	private static String findNameForKey(Integer key, List newList) {
		Iterator iter = newList.iterator();
		while (iter.hasNext()) {
			TechGroup dataSet = (TechGroup) iter.next();
			Hashtable cal_list = dataSet.getLines();

			if (cal_list == null) {
				continue;
			}

			for (Iterator iterator = cal_list.keySet().iterator(); iterator
					.hasNext();) {
				int key_id = ((Integer) iterator.next()).intValue();
				if (key_id == key.intValue()) {
					Object obj = cal_list.get(key_id);
					String name = ((CurveDataSet) obj).getName();
					return name;
				}
			}
		}
		return "";
	}

	private static void registerCurveKey(String key_name, String name,
			Integer key) {
		TechDataManager.getInstance().addTech(key, name, key_name);
		TechDataManager.getInstance().addPendingTech(key_name, name, key);
	}

	public static HashMap mergeCurveMaps(HashMap curveMap, List newList) {
		HashMap dis = new HashMap();
		HashMap map = collectCurveIndices(newList);
		HashMap map1 = collectOtherIndices(newList);
		for (Iterator iterator = curveMap.keySet().iterator(); iterator
				.hasNext();) {
			int key = ((Integer) iterator.next()).intValue();
			dis.put(key, curveMap.get(key));
		}
		Logger.info("curvedata", "merge_begin" + Arrays.toString(dis.keySet().toArray()));
		// The first check removes key1 from the iterator, so the second containsKey is false and
		// dis keeps the caller's entry for that key.
		for (Iterator iterator1 = map1.keySet().iterator(); iterator1.hasNext();) {
			int key1 = ((Integer) iterator1.next()).intValue();
			if (map1.containsKey(key1)) {
				iterator1.remove();
				map.remove(key1);
			}
			if (map1.containsKey(key1)) {
				iterator1.remove();
				dis.remove(key1);
			}
		}
		// Main-line entries from newList fill only keys that dis does not already have, so
		// existing curveMap values take precedence.
		for (Iterator iterator1 = map.keySet().iterator(); iterator1.hasNext();) {
			int key1 = ((Integer) iterator1.next()).intValue();
			if (!dis.containsKey(key1)) {
				dis.put(key1, map.get(key1));
			}
		}
		Logger.info("curvedata", "merge_after" + Arrays.toString(dis.keySet().toArray()));
		return dis;
	}

	/**
	 * 保留主线集合中含有但在其他集合中不包含的key集合
	 * 
	 * @param curveList
	 * @return
	 */
	public static HashMap keysOnlyIn(List curveList) {
		HashMap result = collectCurveIndices(curveList);
		HashMap map1 = collectOtherIndices(curveList);
		for (Iterator iterator1 = result.keySet().iterator(); iterator1.hasNext();) {
			int key1 = ((Integer) iterator1.next()).intValue();
			if (map1.containsKey(key1)) {
				iterator1.remove();
				result.remove(key1);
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
		HashMap result = new HashMap();
		for (Iterator iterator = defaultList.iterator(); iterator.hasNext();) {
			TechGroup set = (TechGroup) iterator.next();
			int key[] = set.getValidIds();
			if (key == null) {
				continue;
			}
			for (int i = 0; i < key.length; i++) {
				int k = key[i];
				HashMap map2 = new HashMap();
				if (!result.containsKey(k)) {
					boolean flag = false;
					int sids[] = set.getSids();
					String suser = AppContext.getUserSid();
					int sidList[] = sids;
					int count = sidList.length;
					for (int j = 0; j < count; j++) {
						int sid = sidList[j];
						if (StringUtils.containsSid(suser, sid)) {
							flag = true;
                            break;
						}
					}

					if (flag) {
						result.put(k, map2);
					}
				}
			}

		}
		return result;
	}

	public static HashMap collectNames(List list) {
		HashMap result = new HashMap();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			TechGroup set = (TechGroup) iterator.next();
			int key[] = set.getValidIds();
			if (key == null) {
				continue;
			}
			for (int i = 0; i < key.length; i++) {
				int k = key[i];
				Hashtable cal_list = set.getLines();
				if (cal_list == null) {
					continue;
				}

				for (Iterator iterator2 = cal_list.keySet().iterator(); iterator2
						.hasNext();) {
					int key_id = ((Integer) iterator2.next()).intValue();
					if (key_id == k) {
						Object obj = cal_list.get(key_id);
						String name = ((CurveDataSet) obj).getTitle();
						result.put(k, name);
						break;
					}
				}
			}
		}
		return result;
	}

	public static List findCurveList(int key, List list) {
		ArrayList list1 = new ArrayList();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			TechGroup dataSet = (TechGroup) iter.next();
			Hashtable cal_list = dataSet.getLines();

			if (cal_list == null) {
				continue;
			}

			for (Iterator iterator = cal_list.keySet().iterator(); iterator
					.hasNext();) {
				int key_id = ((Integer) iterator.next()).intValue();
				if (key_id == key) {
					Object obj = cal_list.get(key_id);
					List arraylist = ((CurveDataSet) obj).getList();
					return arraylist;
				}
			}
		}
		return list1;
	}

	/**
	 * Same rules as collectCurveIndices, but over each config's invalid ids.
	 */
	public static HashMap collectOtherIndices(List defaultList) {
		HashMap result = new HashMap();
		for (Iterator iterator = defaultList.iterator(); iterator.hasNext();) {
			TechGroup set = (TechGroup) iterator.next();
			int key[] = set.getInvalidIds();
			if (key == null) {
				continue;
			}
			for (int i = 0; i < key.length; i++) {
				int k = key[i];
				HashMap map2 = new HashMap();
				if (!result.containsKey(k)) {
					boolean flag1 = false;
					int sids[] = set.getSids();
					String suser = AppContext.getUserSid();
					int sidList[] = sids;
					int count = sidList.length;
					for (int j = 0; j < count; j++) {
						int sid = sidList[j];
						if (StringUtils.containsSid(suser, sid)) {
							flag1 = true;
                            break;
						}
					}

					if (flag1) {
						result.put(k, map2);
					}
				}
			}

		}

		return result;
	}

	/**
	 * Only function 33541 maps to a tech id: cycle 1 gives 7003, cycle 0 gives 7102, and any other
	 * value gives 0.
	 */
	public static int mapTechCode(int functionId, int cycle) {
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

	/**
	 * Category 0 loads the kline for the stock and period, and category 1 loads cached fenshi
	 * data. Load exceptions are printed and yield null.
	 */
	public static ChartStyle loadKlineData(CurveRequest request) {
		CacheStore cacheQueue = null;
		ChartStyle dis = null;
		cacheQueue = AppContext.getProxyHelper();
		if (cacheQueue != null && request != null
				&& request.stockCode != null) {
			if (request.getCategory() == 0) {
				try {
					dis = cacheQueue.loadKline(request.getStockCode(), request
							.getPeriod());
				} catch (DataException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (request.getCategory() == 1) {
				dis = cacheQueue.getFenshi(request.getStockCode());// 本地缓存分时数据
			}
		}

		return dis;
	}

	public static String buildKlineFileName(String category, String suffix) {
		return "/hexin/kline2/KLINE_" + category + "_" + suffix + ".dat";
	}

	// 分时缓存
	public static String buildFenshiFileName(String category) {
		return "FENSHI_" + category;
	}

	/**
	 * 将同一个逻辑id的线段合并
	 * 
	 * @param dSet
	 * @param dSet2
	 */
	public static CurveDataSet mergeStockData(CurveDataSet dSet, CurveDataSet dSet2) {
		CurveDataSet dest = null;
		if (dSet2 == null) {
			dest = dSet;
		} else {
			dest = new CurveDataSet(dSet.getKeyCode(), true, dSet2
					.getDataOffset(), dSet2.getKeyCode());

			List dList = new ArrayList();
			List oList = dSet.getList();
			List nList = dSet2.getList();
			ArrayList specialID = new ArrayList();
			ArrayList specialIDs = new ArrayList();
			ArrayList specials = new ArrayList();

			if (nList != null) {
				for (Iterator iterator = nList.iterator(); iterator.hasNext();) {
					TechEntry block = (TechEntry) iterator.next();
					dList.add(block);
					TechData pDataTemp = block.getTechData();
					int specialIds[] = pDataTemp.getExtraIndexes();
					if (specialIds != null) {
						for (int j = 0; j < specialIds.length; j++) {
							int specialID1 = specialIds[j];
							specialIDs.add(specialID1);
						}

					}
				}

			}
			if (oList != null) {
				for (Iterator iterator = oList.iterator(); iterator.hasNext();) {
					TechEntry block = (TechEntry) iterator.next();
					TechData pData = block.getTechData();
					if (pData != null) {
						int mark = pData.getIndex();
						// Old entries with index 8200 receive the union of their own extra indexes
						// and every extra index from the new entries, without duplicates and with
						// their own first. specialID is not cleared between such entries, so a
						// later 8200 entry also inherits ids from earlier ones.
						if (mark == 8200) {
							int specialIDs2[] = pData.getExtraIndexes();
							if (specialIDs2 != null) {
								for (int j = 0; j < specialIDs2.length; j++) {
									int specialID1 = specialIDs2[j];
									specialID.add(specialID1);
								}

								for (Iterator iterator2 = specialID.iterator(); iterator2
										.hasNext();) {
									int specialID1 = ((Integer) iterator2
											.next()).intValue();
									if (specials.indexOf(specialID1) == -1) {
										specials.add(specialID1);
									}
								}

								for (Iterator iterator3 = specialIDs.iterator(); iterator3
										.hasNext();) {
									int specialID1 = ((Integer) iterator3
											.next()).intValue();
									if (specials.indexOf(specialID1) == -1) {
										specials.add(specialID1);
									}
								}

								int values[] = new int[specials.size()];
								for (int k = 0; k < specials.size(); k++) {
									values[k] = ((Integer) specials.get(k))
											.intValue();
								}

								pData.setExtraIndexes(values);
								pData.setValueIndexes(values);
								block.setTechData(pData);
							}
						}
					}
					dList.add(block);
				}

			}
			dest.setCode(dSet2.getCode());
			dest.setMarket(dSet2.getMarket());
			dest.setList(dList);
			// Old entries are added with true and new ones with false, in that order.
			dest.buildLabelSets(oList, true);// 添加老数据的labelInfo
			dest.buildLabelSets(nList, false);// 添加新数据的labelInfo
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
		return request.getTechRequest().getType() >= 1000
				&& request.getTechRequest().getType() <= 2000;
	}

	public static boolean isInSpecialMarket(DataSeries unpackSeries) {
		return unpackSeries != null && unpackSeries.getType() >= 1000 && unpackSeries.getType() <= 2000;
	}

	static {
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
