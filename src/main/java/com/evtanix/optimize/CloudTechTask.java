/*
 * Background task that resolves indicator parameters for one CurveRequest and posts the outcome to
 * the manager's handler. For data type 5 it builds a per-stock URL from a string resource and the
 * stock code and loads an IndicatorConfig from it. It then turns that config into a name-to-index
 * map. Each TechEntry in the request's model list is either made visible or given new data indexes
 * from that map. Finally a type 3 CurveMessage goes through owner.owner.handler with the request
 * and copies of the config's date and type lists.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class CloudTechTask implements Runnable {
	final CurveSubRequest owner;
	final int dataType;
	final String stockCode;
	final String indicatorName;
	final CurveRequest request;

	CloudTechTask(CurveSubRequest owner, int dataType, String stockCode, String indicatorName, CurveRequest request) {
		this.owner = owner;
		this.dataType = dataType;
		this.stockCode = stockCode;
		this.indicatorName = indicatorName;
		this.request = request;
	}

	@Override
	public void run() {
		IndicatorConfig cloudConfig = null;

		// The cloud file is fetched only for data type 5. For other types cloudConfig stays null and
		// the parameters are resolved from null.
		if (dataType == 5 && stockCode != null) {
			String uri = HexinApplication.getInstance().getResources().getString(R.string.macd_cloud_param_request_url);

			StringBuffer path = new StringBuffer();
			String prefix = stockCode;
			String rest = null;
			// A code longer than three characters is split into a three-character directory and
			// the rest: "600519" gives "600/519/600519.txt", while "ABC" gives "ABC/ABC.txt".
			if (stockCode.length() > 3) {
				prefix = stockCode.substring(0, 3);
				rest = stockCode.substring(3);
			}
			path.append(prefix).append("/");

			if (rest != null) {
				path.append(rest).append("/");
			}

			path.append(stockCode).append(".txt");

			String url = uri + path.toString();

			cloudConfig = IndicatorLoader.load(url, indicatorName);

		}

		ArrayList itemDate_cloud = null;
		ArrayList itemType_cloud = null;

		HashMap<String, String> paramsMap; // 云参数MAP

		// 参数解析
		paramsMap = CurveDataHelper.resolveParams(cloudConfig, indicatorName);

		// Dates and types are copied only when the config and both of its lists exist. Otherwise
		// both message lists stay null.
		if (cloudConfig == null || cloudConfig.dates == null || cloudConfig.types == null) {
			Logger.error("curvedata", "itemDate_cloud = null &&  itemType_cloud = null");
		} else {
			itemDate_cloud = new ArrayList();
			itemType_cloud = new ArrayList();

			itemDate_cloud.addAll(cloudConfig.dates);
			itemType_cloud.addAll(cloudConfig.types);
		}

		// 调整指标数据
		List<TechEntry> list = request.getModelData().getList();

		if (list != null) {
			Iterator<TechEntry> iter = list.iterator();
			while (iter.hasNext()) {
				TechEntry item = iter.next();
				TechData data = item.getTechData();

				String[] names = data.getNames();
				// A "NONE" key makes each entry that has names visible and leaves its indexes
				// untouched.
				if (names != null && paramsMap.containsKey("NONE")) {
					item.setVisible(true);
				} else {
					// Indexes are rewritten only when the map is non-empty and holds a key for
					// every one of the entry's names.
					if (names != null && paramsMap.size() != 0
							&& CurveDataHelper.containsAllKeys(paramsMap, names)) {
						// Each slot is filled from the name at the same position. A name whose
						// value is missing or contains "null" keeps the default 0.
						int[] dataIndex = new int[names.length];
						for (int i = 0; i < names.length; i++) {
							String param = paramsMap.get(names[i]);
							if (param != null && !param.contains("null")) {
								dataIndex[i] = Integer.parseInt(paramsMap.get(names[i]));
							}
						}
						data.setDataIndexes(dataIndex);
					}
				}
			}
		}

		// The result is posted as a message rather than applied here, so it is handled on the
		// handler's thread.
		Message msg = owner.owner.handler.obtainMessage();
		CurveMessage curveMessage = new CurveMessage(owner.owner);
		curveMessage.request = request;
		curveMessage.requestList = itemDate_cloud;
		curveMessage.resultList = itemType_cloud;
		curveMessage.type = 3;
		msg.obj = curveMessage;
		msg.sendToTarget();
	}
}
