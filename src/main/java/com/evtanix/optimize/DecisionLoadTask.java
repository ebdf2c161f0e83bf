/*
 * Fills the owner page's decision list on a background thread, then signals the page's handler.
 * While the saved cache time is valid, it parses the cached JSON file. Otherwise it decodes the
 * raw data passed in, saves and parses the result, and stamps a new cache time only when that
 * parse gives entries. If the list is still null or empty after that, it is parsed from the
 * bundled assets file.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.v14.PageDecision;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DecisionLoadTask implements Runnable {
	private String rawData = null;
	final PageDecision owner;
	public DecisionLoadTask(PageDecision pageDecision, String obj) {
		this.owner = pageDecision;
		this.rawData = obj;
	}

	@Override
	public void run() {
		long cacheFailTime = SharedPreferencesHelper.getLong(PageDecision.getPageContext(owner), PageDecision.getCacheSpName(),
				PageDecision.getCacheTimeKey());
		// A saved time of 0 counts as no cache, so the page's validity check is skipped.
		if (cacheFailTime != 0 && PageDecision.isCacheValid(owner, cacheFailTime)) {// 判断缓存是否过期
			// 读缓存
			PageDecision.setDecisionList(owner, this.loadFromCache());			
		} else {// 缓存过期，解析传入的数据
			// 解析rowData 得到jsonString
			String jsonString = decodeRawData();
			Logger.error("PageDecision", "jsonString##" + jsonString);

			// 存首次数据，补充map
			if (jsonString != null && !"".equals(jsonString)) {
				PageDecision.saveJsonString(owner, jsonString);
			}
			// parse
			PageDecision.setDecisionList(owner, PageDecision.parseJson(owner, jsonString));

			// Stamping only after a non-empty parse keeps an empty reply from marking the cache as
			// fresh.
			if (PageDecision.getDecisionList(owner) != null && PageDecision.getDecisionList(owner).size() > 0) {
				// 重置超时时间，后台数据拿到了
				SharedPreferencesHelper.putLong(PageDecision.getPageContext(owner), PageDecision.getCacheSpName(),
						PageDecision.getCacheTimeKey(), System.currentTimeMillis());
			}
		}

		if (PageDecision.getDecisionList(owner) == null || PageDecision.getDecisionList(owner).size() <= 0) {// 数据为空或Size等于0，读本地配置文件
			PageDecision.setDecisionList(owner, this.loadFromAssets());
		}
		if (PageDecision.getDecisionList(owner) != null && PageDecision.getDecisionList(owner).size() >= 0) {
			// Message 1 goes to the page's handler. It is the same signal RequestIconTask sends
			// after loading an icon.
			PageDecision.getHandler(owner).sendEmptyMessage(1);
		}
	}

	/**
	 * 从assets文件夹读取掘策配置信息
	 */
	private ArrayList loadFromAssets() {
		String jsonString = "";
		try {
			InputStream is = PageDecision.getPageContext(owner).getAssets().open(PageDecision.ASSETS_DECISION_DIR + File.separator + PageDecision.FILE_NAME);
			// available() is taken as the full length and one read() fills the buffer. On
			// IOException, the empty string is parsed instead.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			jsonString = new String(buffer, "utf-8");
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return PageDecision.parseJson(owner, jsonString);
	}

	/**
	 * 加载缓存文件
	 */
	private ArrayList loadFromCache() {
		// 如果不存在则创建
		File iconDirectory = new File(PageDecision.getCacheDirPath(owner));
		if (!iconDirectory.exists()) {// 创建目录
			iconDirectory.mkdirs();
		}
		// 读缓存文件，拿到ArrayList
		File file = new File(PageDecision.getCacheDirPath(owner) + File.separator + PageDecision.FILE_NAME);
		// A missing cache file returns null, which sends run() on to the assets fallback.
		if (!file.exists()) {
			return null;
		}
		String jsonString = "";
		try {
			FileInputStream is = new FileInputStream(file);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			jsonString = new String(buffer, "utf-8");
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return PageDecision.parseJson(owner, jsonString);
	}

	/**
	 * 解析后台请求数据，得到jsonString
	 */

	private String decodeRawData() {
		return StringUtils.decodeContent(rawData.trim().replaceAll("\\s+", ""));
	}
}
