/*
 * Lists in-site messages. On each foreground, InfoLoader fetches innerletter_url and parses it
 * with JsonStuffParser. The parsed table comes to handleStruct(), which forwards it as message 1
 * to LetterListHandler on this view's handler. fillItems() turns the rows into QuoteInfo items in
 * itemList and marks as read those whose id is no greater than the stored highest id. It then
 * saves the new highest id to preferences. Failed load statuses show the empty note instead of the
 * list. The static setters and getters give the handler and adapter access to the view's state.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.InfoLoader;
import com.evtanix.optimize.JsonStuffParser;
import com.evtanix.optimize.LetterItemClickListener;
import com.evtanix.optimize.LetterListAdapter;
import com.evtanix.optimize.LetterListHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.QuoteInfo;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.StuffTable;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 站内信列表：进入页面时按 innerletter_url 取站内信(JSON，JsonStuffParser 解析为 id/title/stime/url 四列)，
 * 多条时列出(标题、时间；id 不大于已读最大 id 的为已读)，只有一条时直接打开(2727)。点击打开该信的网页。
 */
public class InnerLetterListView extends LinearLayout implements PageLifecycleListener, StructListener {

	/** 保存已读最大 id(letter_maxid)的偏好文件 */
	private static final String PREFS_NAME = "_sp_innerletter";

	/** 已读站内信的最大 id */
	private static int maxLetterId;

	/**
	 * Raw list of QuoteInfo items that fillItems() fills and the adapter reads through
	 * getItemList(). fillItems() only appends to it.
	 */
	private final ArrayList itemList = new ArrayList();
	private StuffTable stuffTable;
	private LetterListAdapter adapter;
	private ListView listView;
	private TextView emptyView;
	private InfoLoader infoLoader;
	/**
	 * Messages sent by handleStruct() are handled by LetterListHandler on the thread that built
	 * the view.
	 */
	private final Handler handler = new LetterListHandler(this);

	public InnerLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.listview);
		emptyView = (TextView) findViewById(R.id.empty_note);
		adapter = new LetterListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LetterItemClickListener(this));
		// Loads the highest read id saved under letter_maxid, with 0 when none is stored. The
		// field is static, so all instances share the value.
		maxLetterId = SharedPreferencesHelper.getInt(getContext(), PREFS_NAME, "letter_maxid", 0);
		// One loader per view. It reports back to this view through setStructListener below.
		infoLoader = new InfoLoader(getContext(), "innerletter");
		infoLoader.setStructListener(this);
	}

	public static ArrayList getItemList(InnerLetterListView view) {
		return view.itemList;
	}

	public static StuffTable getStuffTable(InnerLetterListView view) {
		return view.stuffTable;
	}

	public static void setStuffTable(InnerLetterListView view, StuffTable table) {
		view.stuffTable = table;
	}

	public static LetterListAdapter getAdapter(InnerLetterListView view) {
		return view.adapter;
	}

	public static String getPrefsName(InnerLetterListView view) {
		return PREFS_NAME;
	}

	public static void setMaxLetterId(int id) {
		maxLetterId = id;
	}

	/** 列表或“暂无站内信”提示 */
	public static void setListShown(InnerLetterListView view, boolean shown) {
		view.listView.setVisibility(shown ? View.VISIBLE : View.GONE);
		view.emptyView.setVisibility(shown ? View.GONE : View.VISIBLE);
	}

	/** 表格的每行成为一项：标题、时间、网页地址；id 不大于已读最大 id 的为已读。列出后全部记为已看到 */
	public static void fillItems(InnerLetterListView view, ParseResult2 result) {
		// The result must be a StuffTable, or the cast throws ClassCastException.
		StuffTable table = (StuffTable) result;
		String[] ids = table.getColumn("id");
		String[] titles = table.getColumn("title");
		String[] times = table.getColumn("stime");
		String[] urls = table.getColumn("url");
		int max = maxLetterId;
		for (int i = 0; i < table.getRowCount(); i++) {
			// Each id must be decimal text, or parseInt throws NumberFormatException and the fill
			// stops midway.
			int id = Integer.parseInt(ids[i]);
			QuoteInfo info = new QuoteInfo();
			// The item's code holds the title, its price the time and its desc the url.
			info.setCode(titles[i]);
			info.setPrice(times[i]);
			info.setDesc(urls[i]);
			// Compares against the stored id from before this fill, not the running max. For
			// example, with stored 5 and ids 4 and 7, letter 4 is read and 7 unread, and the
			// stored value becomes 7.
			info.setEnabled(id <= maxLetterId);
			view.itemList.add(info);
			max = Math.max(max, id);
		}
		maxLetterId = max;
		// Saved so the same letters count as read on the next load.
		SharedPreferencesHelper.putInt(view.getContext(), PREFS_NAME, "letter_maxid", max);
	}

	@Override
	public void handleStruct(ParseResult2 struct) {
		// Sends the parsed result to the handler as message 1, so it is handled on the handler's
		// thread, not the loader's callback thread.
		handler.obtainMessage(1, struct).sendToTarget();
	}

	@Override
	public void changeInfoStatus(int status) {
		// Any status other than requesting or success shows the empty note, posted to the view's
		// thread.
		if (status != InfoLoader.STATUS_REQUESTING && status != InfoLoader.STATUS_SUCCESS) {
			post(new Runnable() {
				public void run() {
					setListShown(InnerLetterListView.this, false);
				}
			});
		}
	}

	@Override
	public void onForeground() {
		// Fetches again on every foreground, through the same loader.
		infoLoader.request(getResources().getString(R.string.innerletter_url), new JsonStuffParser(), null, null, true);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Cancels any in-flight load so no result reaches a removed view.
		infoLoader.cancelRequest();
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
