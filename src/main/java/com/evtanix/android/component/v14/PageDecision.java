/*
 * Shows a list of decision tools loaded from JSON. onForeground reads the URL on the UI thread,
 * downloads the text on a new thread and runs DecisionLoadTask there with the result. parseJson
 * turns the text into DecisionItem rows and marks where each run of rows with the same fatherName
 * starts. The static accessors give helper classes built with this page its list, maps, inflater
 * and handler, and the handler is how they reach the UI thread: message 1 refreshes the adapter
 * and message 2 starts an icon download for one row.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.DecisionItem;
import com.evtanix.optimize.DecisionLoadTask;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.PageDecisionAdapter;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestIconTask;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 掘策页：工具列表(主题、摘要、图标，同一父主题的第一项上显示父主题)。列表取自 juece_url(编码过的 JSON)，
 * 成功后缓存一天；缓存有效时读缓存，都没有时读 assets 里的默认配置。图标在行第一次显示时下载。
 */
public class PageDecision extends LinearLayout implements PageLifecycleListener {

	/** assets 里默认配置的目录和文件(缓存文件同名) */
	public static final String ASSETS_DECISION_DIR = "decision";
	public static final String FILE_NAME = "decision.json";

	/**
	 * Both names are only handed out through getCacheSpName and getCacheTimeKey.
	 */
	private static final String CACHE_SP_NAME = "_sp_decision";
	private static final String CACHE_TIME_KEY = "decision_cache_time";
	/** 缓存有效期：一天 */
	private static final long CACHE_DURATION = 24L * 60 * 60 * 1000;

	/**
	 * Stays null until setDecisionList is called.
	 */
	private ArrayList decisionList;
	/** 行号 -> 父主题(该行是父主题的第一项) */
	private final HashMap fatherNameMap = new HashMap();
	/** 行号 -> 已建的行 */
	private final HashMap rowMap = new HashMap();
	private LayoutInflater inflater;
	private PageDecisionAdapter adapter;

	/**
	 * Bound to the looper of the constructing thread, so messages sent from background tasks are
	 * handled there.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				// Message 2 carries position, width and height in its bundle; the row is looked up
				// by the position's string, such as "3", and the download runs on a new thread so
				// this thread is not blocked.
				int position = msg.getData().getInt("position");
				new Thread(new RequestIconTask(PageDecision.this, (PageDecisionRow) rowMap.get(position + ""),
						msg.getData().getInt("width"), msg.getData().getInt("height"))).start();
			}
		}
	};

	public PageDecision(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflater and adapter exist only after inflation, and the handler's message 1 needs
		// the adapter.
		inflater = LayoutInflater.from(getContext());
		adapter = new PageDecisionAdapter(this);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
	}

	public static Context getPageContext(PageDecision page) {
		return page.getContext();
	}

	public static LayoutInflater getInflater(PageDecision page) {
		return page.inflater;
	}

	public static Handler getHandler(PageDecision page) {
		return page.handler;
	}

	public static ArrayList getDecisionList(PageDecision page) {
		return page.decisionList;
	}

	public static void setDecisionList(PageDecision page, ArrayList list) {
		page.decisionList = list;
	}

	public static HashMap getFatherNameMap(PageDecision page) {
		return page.fatherNameMap;
	}

	public static HashMap getRowMap(PageDecision page) {
		return page.rowMap;
	}

	public static String getCacheSpName() {
		return CACHE_SP_NAME;
	}

	public static String getCacheTimeKey() {
		return CACHE_TIME_KEY;
	}

	public static String getCacheDirPath(PageDecision page) {
		// For example the cache directory plus /decision; saveJsonString writes FILE_NAME inside
		// it.
		return page.getContext().getCacheDir() + File.separator + ASSETS_DECISION_DIR;
	}

	/** 上次取到数据还不到一天 */
	public static boolean isCacheValid(PageDecision page, long savedTime) {
		// With CACHE_DURATION at 86,400,000 ms, a time saved 25 hours ago gives 90,000,000 and is
		// stale, while one saved 2 hours ago is still valid.
		return System.currentTimeMillis() - savedTime < CACHE_DURATION;
	}

	/** 取到的 JSON 存为缓存文件 */
	public static void saveJsonString(PageDecision page, String json) {
		File dir = new File(getCacheDirPath(page));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			// Each save overwrites the earlier file; an IOException is printed and otherwise
			// ignored.
			FileOutputStream out = new FileOutputStream(new File(dir, FILE_NAME));
			out.write(json.getBytes("utf-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {"item":[{"id","title","summary","fatherName","iconUrl","jumpUrl","extra"}]}；同时记下每个父主题的第一行。
	 * 解析不了时返回 null。
	 */
	public static ArrayList parseJson(PageDecision page, String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			JSONArray array = new JSONObject(json).getJSONArray("item");
			ArrayList list = new ArrayList();
			HashMap fathers = new HashMap();
			// lastFather starts as null and optString never returns null, so row 0 is always
			// recorded; for fathers A, A, B, A the map gets "0" to A, "2" to B and "3" to A,
			// marking runs rather than distinct names.
			String lastFather = null;
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				DecisionItem item = new DecisionItem(page);
				item.id = o.optString("id");
				item.title = o.optString("title");
				item.summary = o.optString("summary");
				item.fatherName = o.optString("fatherName");
				item.iconUrl = o.optString("iconUrl");
				item.jumpUrl = o.optString("jumpUrl");
				item.extra = o.optString("extra");
				if (!item.fatherName.equals(lastFather)) {
					fathers.put(i + "", item.fatherName);
					lastFather = item.fatherName;
				}
				list.add(item);
			}
			// The shared map is replaced only after the whole array has parsed, so a JSONException
			// leaves the previous entries in place, while an empty array clears it.
			synchronized (page.fatherNameMap) {
				page.fatherNameMap.clear();
				page.fatherNameMap.putAll(fathers);
			}
			return list;
		} catch (JSONException e) {
			Logger.error("PageDecision", "parseJson:" + e);
			return null;
		}
	}

	/** 进入页面时取列表(后台线程) */
	@Override
	public void onForeground() {
		final String url = getResources().getString(R.string.juece_url);
		new Thread(new Runnable() {
			public void run() {
				String raw = StringUtils.requestString(url);
				// A failed download reaches DecisionLoadTask as an empty string rather than null,
				// on this same background thread.
				new DecisionLoadTask(PageDecision.this, raw == null ? "" : raw).run();
			}
		}).start();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
