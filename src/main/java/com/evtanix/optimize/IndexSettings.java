/*
 * Builds and reads back the parameter-setting data for chart indicators identified by short codes
 * such as KLINE, MACD or BOLL. Static tables map each code to a display label and to a list of
 * parameter specs, each with a default and an inclusive range. getDisplayNames and getIndexCodes
 * walk the TechDataManager show list to produce parallel label and code lists, with KLINE first.
 * loadIndexInfo and getIndexInfo pick a tech list and hand it to buildIndexInfo, which turns a
 * tech's stored params into an IndexSettingData of editable rows. After editing,
 * collectIndexParams reads each IndexSettingParamItem's EditText back into a name-to-string map
 * clamped to the spec ranges, and isValidParam checks a single entry.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.IndexSettingParamItem;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class IndexSettings {

	public static boolean enabled = false;

	/**
	 * Maps an indicator code to its label. Codes absent here, such as MACD or BOLL, fall back to
	 * the raw code in getDisplayNames.
	 */
	private final static HashMap displayNames;
	/**
	 * Maps an indicator code to an ordered list of ParamSpec. The order is the contract:
	 * collectIndexParams and isValidParam pair the i-th UI row with the i-th spec, so it must
	 * match the row order buildIndexInfo emits for that code. The range texts in buildIndexInfo,
	 * such as 5~40 for DIF_S, line up with the last two numbers of each spec.
	 */
	private final static HashMap paramSpecs;

	static {
		displayNames = new HashMap();
		displayNames.put("KLINE", "K线均线");
		displayNames.put("SQDB", "神奇电波");
		displayNames.put("DDJL", "大单净量");
		displayNames.put("DDJE", "大单金额");
		displayNames.put("ZLMM", "主力买卖");
		displayNames.put("DPQYB", "大盘晴雨表");
		displayNames.put("BBD", "大盘K线BBD");
		displayNames.put("MACD_CLOUD", "MACD云参数");
		displayNames.put("KDJ_CLOUD", "KDJ云参数");
		displayNames.put("WR_CLOUD", "WR云参数");
		displayNames.put("RSI_CLOUD", "RSI云参数");
		displayNames.put("VOL", "成交量");

		paramSpecs = new HashMap();
		// KLINE
		{
			// KLINE holds a single spec, with a range of 1 to 1000, which collectParams applies to
			// every moving-average period row. VOL has no entry of its own and reuses this one.
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("PERIOD0", 0, 1, 1000));
			paramSpecs.put("KLINE", params);
		}

		// MACD
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("DIF_S", 12, 5, 40));
			params.add(new ParamSpec("DIF_L", 26, 10, 100));
			params.add(new ParamSpec("DEA", 9, 2, 40));
			paramSpecs.put("MACD", params);
		}
		// KDJ
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("K", 9, 1, 100));
			params.add(new ParamSpec("D", 3, 2, 40));
			params.add(new ParamSpec("J", 3, 2, 40));
			paramSpecs.put("KDJ", params);
		}
		// RSI
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("PERIOD0", 6, 2, 100));
			params.add(new ParamSpec("PERIOD1", 12, 2, 100));
			params.add(new ParamSpec("PERIOD2", 24, 2, 100));
			paramSpecs.put("RSI", params);
		}
		// WR
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("PERIOD0", 10, 2, 100));
			paramSpecs.put("WR", params);
		}
		// VR
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("PERIOD0", 26, 5, 300));
			paramSpecs.put("VR", params);
		}
		// BOLL
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("MD", 20, 5, 300));
			params.add(new ParamSpec("WIDTH", 2, 1, 10));
			paramSpecs.put("BOLL", params);
		}
		// BIAS
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("PERIOD0", 6, 1, 300));
			params.add(new ParamSpec("PERIOD1", 12, 1, 300));
			params.add(new ParamSpec("PERIOD2", 24, 1, 300));
			paramSpecs.put("BIAS", params);
		}
		// DMA
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("DDD_S", 10, 2, 500));
			params.add(new ParamSpec("DDD_L", 50, 10, 500));
			params.add(new ParamSpec("AMA", 10, 1, 500));
			paramSpecs.put("DMA", params);
		}
		// CCI
		{
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("PERIOD0", 14, 2, 100));
			paramSpecs.put("CCI", params);
		}
		{// SAR
			ArrayList params = new ArrayList();
			params.add(new ParamSpec("PERIOD0", 10, 1, 100));
			paramSpecs.put("SAR", params);
		}
	}

	/**
	 * Shared snapshot of the show list. loadIndexInfo refreshes it on non-F10 calls and reuses it
	 * unchanged on F10 calls, so an F10 call sees whatever the last non-F10 call stored, or an
	 * empty list before any such call.
	 */
	public static LinkedList indexList = new LinkedList();

	/**
	 * Produces labels in the same order as getIndexCodes, so entry i in one list names entry i in
	 * the other as long as the show list is unchanged between the calls. KLINE is always put first
	 * and is skipped if it also appears in the show list, which keeps it from being listed twice.
	 */
	public static ArrayList getDisplayNames() {
		TechDataManager techManager = TechDataManager.getInstance();
		LinkedList techList = techManager.getShowList();
		HashMap newTechs = techManager.getNewTechs();
		ArrayList names = new ArrayList();

		names.add(displayNames.get("KLINE") == null ? "KLINE" : (String) displayNames.get("KLINE"));

		if (techList != null && techList.size() > 0) {
			Iterator iter = techList.iterator();
			while (iter.hasNext()) {
				RequestParams params = (RequestParams) iter.next();
				String code = params.getName();
				if (!"KLINE".equals(code)) {
					String name = null;
					if (displayNames.get(code) != null) {
						name = (String) displayNames.get(code);
					}
					// A non-null name from the newTechs override takes precedence over the static
					// label. If neither yields a name, the code itself is shown.
					if (newTechs != null) {
						if (newTechs.get(code) != null) {
							IndexOverride override = (IndexOverride) newTechs.get(code);
							if (override.getName() != null) {
								name = override.getName();
							}
						}
					}
					if (name == null) {
						name = code;
					}
					names.add(name);
				}
			}
		}

		return names;
	}

	/**
	 * Same walk as getDisplayNames, but returns the raw codes. With a null or empty show list,
	 * both methods return just KLINE.
	 */
	public static ArrayList getIndexCodes() {
		TechDataManager techManager = TechDataManager.getInstance();
		LinkedList techList = techManager.getShowList();
		ArrayList codes = new ArrayList();

		codes.add("KLINE");

		if (techList != null && techList.size() > 0) {
			Iterator iter = techList.iterator();
			while (iter.hasNext()) {
				RequestParams params = (RequestParams) iter.next();
				String code = params.getName();
				if (!"KLINE".equals(code)) {
					codes.add(code);
				}
			}
		}

		return codes;
	}

	/**
	 * When isF10 is true, the show list is not reread and the previously stored indexList is
	 * searched instead.
	 */
	public static IndexSettingData loadIndexInfo(String indexCode, boolean isF10) {
		TechDataManager techManager = TechDataManager.getInstance();

		if (!isF10) {
			LinkedList techList = techManager.getShowList();
			// Cleared and refilled rather than reassigned, so any holder of indexList sees the new
			// contents.
			indexList.clear();
			if (techList != null) {
				indexList.addAll(techList);
			}
		}

		return buildIndexInfo(indexList, indexCode);
	}

	/**
	 * Searches the shown techs first and falls back to the hidden techs only when buildIndexInfo
	 * returns null for the shown list.
	 */
	public static IndexSettingData getIndexInfo(String indexCode) {
		TechDataManager techManager = TechDataManager.getInstance();
		LinkedList showList = techManager.getShownTechs();
		IndexSettingData settingData = buildIndexInfo(showList, indexCode);

		if (settingData == null) {
			showList = techManager.getHiddenTechs();
			settingData = buildIndexInfo(showList, indexCode);
		}

		return settingData;
	}

	/**
	 * Returns null in three cases: when there is no activity holder, when neither techList nor the
	 * combined shown-plus-hidden list yields params for the code, or when a param-driven indicator
	 * has an empty map. Codes with editable rows get loaded set to true and one DataItemInfo per
	 * parameter, where market holds the current value, price the range text and id the row index.
	 * Description-only codes get loaded set to false and just a title.
	 */
	private static IndexSettingData buildIndexInfo(LinkedList techList, String code) {
		IndexSettingData settingData = null;
		// Union of shown and hidden techs, used as a fallback source of params when techList lacks
		// them.
		LinkedList allTechs = new LinkedList();
		allTechs.addAll(TechDataManager.getInstance().getShownTechs());
		allTechs.addAll(TechDataManager.getInstance().getHiddenTechs());
		AbstractUIManager activityHolder = AppContext.getActivityHolder();
		if (activityHolder == null)
			return settingData;
		Activity activity = activityHolder.getActivity();

		if (techList != null) {

			RequestParams tech = TechDataManager.findTech(techList, code);

			HashMap params = null;
			if (tech != null) {
				params = tech.getParams();
			}

			// Falls back to the union in two cases: when the tech is missing from techList or has
			// null params, or when its params are empty and the union contains the code. The
			// fallback may itself find nothing, leaving params null and the result null.
			if (params == null || (params != null && params.size() == 0 && TechDataManager.findTech(allTechs, code) != null)) {
				tech = TechDataManager.findTech(allTechs, code);
				if (tech != null) {
					params = tech.getParams();
				}
			}

			if (params != null) {
				// Counts every key in the map, not only the PERIODn keys.
				int total = params.size();
				// Each pair of equals and equalsIgnoreCase amounts to a case-insensitive match.
				// The description-only codes further down match case-sensitively.
				if ("KLINE".equals(code) || "KLINE".equalsIgnoreCase(code)) {
					// A NONE key, the marker collectParams writes when no row kept a value, gives
					// the title with no rows. This case does not return early but reaches the
					// final return.
					if (params.get("NONE") != null) {
						settingData = new IndexSettingData();
						settingData.items = null;
						settingData.hasMore = true;
						settingData.loaded = true;
						settingData.title = activity.getResources().getString(R.string.index_setting_kline_declear);
					} else if (total > 0) {
						settingData = new IndexSettingData();
						settingData.hasMore = true;
						settingData.loaded = true;
						settingData.title = activity.getResources().getString(R.string.index_setting_kline_declear);
						// Caps the rows at six and clears hasMore at the cap. With 4 periods the
						// loop builds PERIOD0 to PERIOD3 and hasMore stays true; 8 periods give
						// six rows and hasMore false.
						int maxSize = 6;
						if (total >= maxSize) {
							total = maxSize;
							settingData.hasMore = false;
						}
						ArrayList items = new ArrayList(total);
						for (int i = 0; i < total; i++) {
							DataItemInfo info = new DataItemInfo();
							info.id = i;
							info.change = "日均线";
							// Rows read PERIOD0 upward by index, matching the gapless numbering
							// collectParams produces.
							info.market = (String) params.get("PERIOD" + i);
							info.selected = true;
							items.add(info);
						}
						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("VOL".equals(code) || "VOL".equalsIgnoreCase(code)) {
					if (params.get("NONE") != null) {
						settingData = new IndexSettingData();
						settingData.items = null;
						settingData.hasMore = true;
						settingData.loaded = true;
						settingData.title = activity.getResources().getString(R.string.index_setting_vol_declear);
					} else if (total > 0) {
						settingData = new IndexSettingData();
						settingData.hasMore = true;
						settingData.loaded = true;
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_vol_declear);
						// Same scheme as KLINE but capped at five rows: 5 or more periods give
						// five rows and hasMore false.
						int maxSize = 5;
						if (total >= maxSize) {
							total = maxSize;
							settingData.hasMore = false;
						}
						ArrayList items = new ArrayList(total);
						for (int i = 0; i < total; i++) {
							DataItemInfo info = new DataItemInfo();
							info.id = i;
							info.change = "日均线";
							info.market = (String) params.get("PERIOD" + i);
							info.selected = true;
							items.add(info);
						}
						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("MACD".equals(code) || "MACD".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						settingData.loaded = true;
						ArrayList items = new ArrayList(total);
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_macd_declear);

						// The three rows follow the MACD spec order DIF_S, DIF_L, DEA. Their ids 0
						// to 2 are the positions that collectIndexParams and isValidParam use to
						// pick each spec.
						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("DIF_S");
						item1.code = "短期";
						item1.change = "日";
						item1.name = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
						item1.price = "5~40日";

						DataItemInfo item2 = new DataItemInfo();
						item2.id = 1;
						item2.market = (String) params.get("DIF_L");
						item2.code = "长期";
						item2.change = "日";
						item2.price = "10~100日";

						DataItemInfo item3 = new DataItemInfo();
						item3.id = 2;
						item3.market = (String) params.get("DEA");
						item3.code = "    M";
						item3.name = "DEA:DIFF的M日平滑移动平均值";
						item3.price = "2~40日";
						item3.change = "日";

						items.add(item1);
						items.add(item2);
						items.add(item3);

						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("BIAS".equals(code) || "BIAS".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						settingData.loaded = true;
						ArrayList items = new ArrayList(total);
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_bias_declear);

						// BIAS rows carry no code or name, only the value, range and unit, for
						// PERIOD0 to PERIOD2.
						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("PERIOD0");
						item1.price = "1~300日";
						item1.change = "日";

						DataItemInfo item2 = new DataItemInfo();
						item2.id = 1;
						item2.market = (String) params.get("PERIOD1");
						item2.price = "1~300日";
						item2.change = "日";

						DataItemInfo item3 = new DataItemInfo();
						item3.id = 2;
						item3.market = (String) params.get("PERIOD2");
						item3.price = "1~300日";
						item3.change = "日";

						items.add(item1);
						items.add(item2);
						items.add(item3);

						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("DMA".equals(code) || "DMA".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						settingData.loaded = true;
						ArrayList items = new ArrayList(total);
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_dma_declear);

						// The row order DDD_S, DDD_L, AMA mirrors the DMA spec list.
						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("DDD_S");
						item1.code = "短期";
						item1.name = "DDD:短期均价与长期均价的差";
						item1.change = "日";
						item1.price = "2~500日";

						DataItemInfo item2 = new DataItemInfo();
						item2.id = 1;
						item2.market = (String) params.get("DDD_L");
						item2.code = "长期";
						item2.price = "10~500日";
						item2.change = "日";

						DataItemInfo item3 = new DataItemInfo();
						item3.id = 2;
						item3.market = (String) params.get("AMA");
						item3.code = "    M";
						item3.name = "AMA:DDD的M日均值";
						item3.price = "1~500日";
						item3.change = "日";

						items.add(item1);
						items.add(item2);
						items.add(item3);

						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("BOLL".equals(code) || "BOLL".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						settingData.loaded = true;
						ArrayList items = new ArrayList(total);
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_boll_declear);

						// Two rows, MD then WIDTH, matching the BOLL spec list. WIDTH sets no
						// change text.
						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("MD");
						item1.code = "标准差";
						item1.name = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
						item1.change = "日";
						item1.price = "5~300日";

						DataItemInfo item2 = new DataItemInfo();
						item2.id = 1;
						item2.market = (String) params.get("WIDTH");
						item2.code = "    宽度";
						item2.price = "1~10日";

						items.add(item1);
						items.add(item2);

						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("VR".equals(code) || "VR".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						settingData.loaded = true;
						settingData.hasMore = false;
						ArrayList items = new ArrayList(total);
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_vr_declear);

						// VR, WR and CCI each build one row bound to PERIOD0, the only spec in
						// their lists.
						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("PERIOD0");
						item1.price = "5~300日";
						item1.change = "日";

						items.add(item1);

						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("WR".equals(code) || "WR".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						settingData.loaded = true;
						ArrayList items = new ArrayList(total);
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_wr_declear);

						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("PERIOD0");
						item1.price = "2~100日";
						item1.change = "日";

						items.add(item1);

						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else if ("KDJ".equals(code) || "KDJ".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						ArrayList items = new ArrayList(total);
						settingData.loaded = true;
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_kdj_declear);

						// The K, D, J rows mirror the KDJ spec order.
						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("K");
						item1.price = "1~100日";
						item1.change = "日";

						DataItemInfo item2 = new DataItemInfo();
						item2.id = 1;
						item2.market = (String) params.get("D");
						item2.price = "2~40日";
						item2.change = "日";

						DataItemInfo item3 = new DataItemInfo();
						item3.id = 2;
						item3.market = (String) params.get("J");
						item3.price = "2~40日";
						item3.change = "日";

						items.add(item1);
						items.add(item2);
						items.add(item3);
						settingData.items = items;

						return settingData;
					} else {
						return null;
					}
				} else if ("RSI".equals(code) || "RSI".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						ArrayList items = new ArrayList(total);
						settingData.loaded = true;
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_rsi_declear);

						// The RSI rows map to PERIOD0 to PERIOD2 in spec order.
						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("PERIOD0");
						item1.price = "2~100日";
						item1.change = "日";

						DataItemInfo item2 = new DataItemInfo();
						item2.id = 1;
						item2.market = (String) params.get("PERIOD1");
						item2.price = "2~100日";
						item2.change = "日";

						DataItemInfo item3 = new DataItemInfo();
						item3.id = 2;
						item3.market = (String) params.get("PERIOD2");
						item3.price = "2~100日";
						item3.change = "日";

						items.add(item1);
						items.add(item2);
						items.add(item3);
						settingData.items = items;

						return settingData;
					} else {
						return null;
					}
				} else if ("SAR".equals(code) || "SAR".equalsIgnoreCase(code)) {
					// SAR and the codes through RSI_CLOUD get only a title, with loaded set to
					// false and no items. These are the same codes needsParams reports as taking
					// no parameters. Unlike the branches above, they are returned even when the
					// params map is empty.
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_sar_declear);
				} else if ("SQDB".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_sqdb_declear);
				} else if ("DPQYB".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_dpqyb_declear);
				} else if ("DDJL".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_ddjl_declear);
				} else if ("DDJE".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_ddje_declear);
				} else if ("ZLMM".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_zlmm_declear);
				} else if ("BBD".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_dpbbd_declear);
				} else if ("MACD_CLOUD".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_macd_cloud_declear);
				} else if ("KDJ_CLOUD".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_kdj_cloud_declear);
				} else if ("WR_CLOUD".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_wr_cloud_declear);
				} else if ("RSI_CLOUD".equals(code)) {
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = activity.getResources().getString(R.string.index_setting_rsi_cloud_declear);
				} else if ("CCI".equals(code) || "CCI".equalsIgnoreCase(code)) {
					if (total > 0) {
						settingData = new IndexSettingData();
						settingData.loaded = true;
						ArrayList items = new ArrayList(total);
						settingData.title = activityHolder.getActivity().getResources().getString(R.string.index_setting_cci_declear);

						DataItemInfo item1 = new DataItemInfo();
						item1.id = 0;
						item1.market = (String) params.get("PERIOD0");
						item1.price = "2~100日";
						item1.code = "N：";
						item1.change = "日";

						items.add(item1);

						settingData.items = items;
						return settingData;
					} else {
						return null;
					}
				} else {
					// Any other code gets a generic description, unless the application's prefs
					// table holds a string under that code, which then replaces it.
					String indexDescript = activity.getResources().getString(R.string.index_setting_other_declear);
					Hashtable prefsTable = HexinApplication.getInstance().getPrefsTable();
					if (prefsTable != null) {
						if (prefsTable.get(code) != null) {
							String descript = (String) prefsTable.get(code);
							indexDescript = descript;
						}
					}
					settingData = new IndexSettingData();
					settingData.loaded = false;
					settingData.title = indexDescript;
				}
			}
		}

		return settingData;
	}

	/**
	 * Reads the moving-average rows used by KLINE and VOL into a map of gapless PERIODn keys.
	 * Blank rows and rows holding exactly "0" are skipped without using up a number, so rows "5",
	 * "", "10" give PERIOD0=5 and PERIOD1=10. A null list yields an empty map. An empty list, or
	 * one where every row was skipped, yields only NONE=1.
	 */
	public static HashMap collectParams(ArrayList items) {
		HashMap result = new HashMap();
		if (items != null) {
			int count = items.size();
			int total = 0;
			if (count > 0) {
				// Rows for both KLINE and VOL are clamped to the single KLINE spec, 1 to 1000.
				ArrayList params = (ArrayList) paramSpecs.get("KLINE");
				for (int i = 0; i < count; i++) {
					IndexSettingParamItem item = (IndexSettingParamItem) items.get(i);
					View editView = item.findViewById(R.id.index_param_edit);
					EditText edit = (EditText) editView;
					String value = edit.getText().toString();
					// Only the literal "0" is skipped; "00" parses to 0 and is raised to the
					// minimum of 1.
					if (value != null && !"".equals(value) && !"0".equals(value)) {
						ParamSpec spec = (ParamSpec) params.get(0);
						// Starts at Integer.MAX_VALUE, so a row that fails to parse, such as
						// "abc", ends up clamped to the maximum, 1000.
						int period = Integer.MAX_VALUE;
						try {
							period = Integer.parseInt(value);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Out-of-range values are clamped rather than rejected: "-5" stores 1,
						// "2000" stores 1000 and "30" stores 30, each as a decimal string.
						if (period < spec.minValue) {
							result.put("PERIOD" + total, "" + spec.minValue);
						} else if (period > spec.maxValue) {
							result.put("PERIOD" + total, "" + spec.maxValue);
						} else {
							result.put("PERIOD" + total, "" + period);
						}

						// Advances only for stored rows, which keeps the PERIOD keys free of gaps.
						total++;
					}
				}
				if (total == 0) {
					result.put("NONE", "1");
				}
			} else {
				result.put("NONE", "1");
			}
		}
		return result;
	}

	/**
	 * Returns false for null and for the eleven description-only codes, compared after uppercasing
	 * in the default locale. Every other code returns true, including codes with no spec.
	 */
	public static boolean needsParams(String code) {
		boolean needs = false;
		if (code != null) {
			String indexCode = code.toUpperCase(Locale.getDefault());
			if ("SAR".equals(indexCode) || "SQDB".equals(indexCode) || "DPQYB".equals(indexCode) || "DDJL".equals(indexCode)
					|| "ZLMM".equals(indexCode) || "BBD".equals(indexCode) || "MACD_CLOUD".equals(indexCode) || "KDJ_CLOUD".equals(indexCode)
					|| "WR_CLOUD".equals(indexCode) || "RSI_CLOUD".equals(indexCode) || "DDJE".equals(indexCode)) {
				needs = false;
			} else {
				needs = true;
			}
		}
		return needs;
	}

	/**
	 * Turns the edited rows into the param map for the code. It returns an empty map for
	 * description-only codes or a null list, PERIODn keys via collectParams for KLINE and VOL, and
	 * otherwise one entry per spec name. Row i is paired with spec i, so the rows must follow the
	 * spec order and be no more numerous than the specs, and the code needs a paramSpecs entry
	 * when rows are present.
	 */
	public static HashMap collectIndexParams(String code, ArrayList items) {
		HashMap derived;
		if (!needsParams(code) || items == null) {
			derived = new HashMap();
			return derived;
		}

		// These checks are case-sensitive, unlike needsParams, so a lower-case kline goes to the
		// spec path below.
		if ("KLINE".equals(code)) {
			derived = collectParams(items);
		} else if ("VOL".equals(code)) {
			derived = collectParams(items);
		} else {
			derived = new HashMap();

			if (items != null) {
				ArrayList params = (ArrayList) paramSpecs.get(code);
				for (int i = 0; i < items.size(); i++) {
					ParamSpec spec = (ParamSpec) params.get(i);
					IndexSettingParamItem item = (IndexSettingParamItem) items.get(i);

					View editView = item.findViewById(R.id.index_param_edit);
					EditText edit = (EditText) editView;
					String value = edit.getText().toString();
					// Unlike collectParams, a blank row is not dropped but filled with the spec
					// default, and "0" is treated as a number and clamped. For MACD rows "", "200"
					// and "x", the result is DIF_S=12, DIF_L=100 and DEA=40; the last is 40
					// because the failed parse leaves Integer.MAX_VALUE.
					if (value != null && !"".equals(value)) {
						int period = Integer.MAX_VALUE;
						try {
							period = Integer.parseInt(value);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (period < spec.minValue) {
							derived.put(spec.name, "" + spec.minValue);
						} else if (period > spec.maxValue) {
							derived.put(spec.name, "" + spec.maxValue);
						} else {
							derived.put(spec.name, "" + period);
						}
					} else {
						derived.put(spec.name, "" + spec.defaultValue);
					}
				}
			}
		}
		return derived;
	}

	/**
	 * Checks one raw entry against the inclusive range of the spec at position item for the code,
	 * without clamping. Any string containing a dot is rejected before parsing, as is anything
	 * Integer.parseInt cannot read, so "1.0" and "" are both false. For BOLL item 1 (WIDTH, 1 to
	 * 10), "10" is valid and "11" is not. param must be non-null, code must have a spec list, and
	 * item must be within that list.
	 */
	public static boolean isValidParam(String code, String param, int item) {
		boolean valid = false;
		if (param.indexOf(".") != -1) {
			return false;
		}
		int value;
		try {
			value = Integer.parseInt(param);
		} catch (NumberFormatException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
		ParamSpec spec = (ParamSpec) ((ArrayList) paramSpecs.get(code)).get(item);
		valid = value >= spec.minValue && value <= spec.maxValue;
		return valid;
	}

}
