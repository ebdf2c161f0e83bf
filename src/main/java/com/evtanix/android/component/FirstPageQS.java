/*
 * Builds a vertical page with a hidden logo image on top and a three-column grid of function icons
 * below. Tapping a cell dispatches a request to open that cell's frame id. On the first
 * foreground, loadItems runs on a background executor. It builds the cells from MENU and posts
 * them to the UI thread through ItemsApplier, then fetches the logo and reports the result to the
 * handler. The static getters expose private state to the adapter, handler and runnables that live
 * in another package.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FirstPageGridAdapter;
import com.evtanix.optimize.FirstPageQSHandler;
import com.evtanix.optimize.FirstPageQSItem;
import com.evtanix.optimize.FirstPageQSLoadRunnable;
import com.evtanix.optimize.FirstPageQSNotifyRunnable;
import com.evtanix.optimize.HttpResponse2;
import com.evtanix.optimize.HttpUtil;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 券商版(QS)首页：顶部运营图标(地址 operation_logo_url，读不到时隐藏)，下面是功能图标宫格，点击打开对应页面。
 * 宫格和图标在后台读取(FirstPageQSLoadRunnable -> loadItems)，完成后经 FirstPageQSHandler 刷新。
 */
public class FirstPageQS extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each grid cell. */
	private static final String[][] MENU = {
		{ "行情", "2204" },
		{ "自选股", "2201" },
		{ "委托交易", "2602" },
		{ "资讯", "2701" },
		{ "消息中心", "2721" },
		{ "系统设置", "2110" },
	};

	private ImageView imageView;
	private GridView gridView;
	private FirstPageGridAdapter gridAdapter;
	private LayoutInflater inflater;
	private AbsListView.LayoutParams layoutParams;
	/**
	 * Null until ItemsApplier runs on the UI thread; onForeground and onItemClick both use null to
	 * mean "not loaded yet".
	 */
	private FirstPageQSItem[] items;
	private final List titles = new ArrayList();
	private final List backgroundIds = new ArrayList();
	private boolean loaded;
	private final Handler handler = new FirstPageQSHandler(this, null);

	public FirstPageQS(Context context) {
		super(context);
	}

	public FirstPageQS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		inflater = LayoutInflater.from(getContext());
		imageView = new ImageView(getContext());
		imageView.setVisibility(View.GONE);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		gridView = new GridView(getContext());
		// Six MENU entries in three columns give two rows.
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(this);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		gridAdapter = new FirstPageGridAdapter(this);
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void onForeground() {
		// Loading starts only while items is still null. A page brought back after a successful
		// load does not fetch again.
		if (items == null) {
			TaskExecutor.getInstance().execute(new FirstPageQSLoadRunnable(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards taps that arrive before the cells are applied, or on a position beyond the array.
		if (items != null && position < items.length) {
			AppContext.dispatchEvent(new RequestMessage(1, items[position].code));
		}
	}

	/** 在后台线程运行：生成宫格，读取运营图标 */
	public static void loadItems(FirstPageQS page) {
		FirstPageQSItem[] loadedItems = new FirstPageQSItem[MENU.length];
		List names = new ArrayList();
		List backgrounds = new ArrayList();
		for (int i = 0; i < MENU.length; i++) {
			FirstPageQSItem item = new FirstPageQSItem(page, null);
			item.title = MENU[i][0];
			// Frame ids are kept as strings in MENU and parsed here; a non-numeric entry would
			// throw on the background thread.
			item.code = Integer.parseInt(MENU[i][1]);
			item.position = i;
			loadedItems[i] = item;
			names.add(item.title);
			// Every cell gets the same drawable; only the titles differ.
			backgrounds.add(Integer.valueOf(R.drawable.icon));
		}
		// The grid is posted to the UI thread before the network fetch, so the cells appear
		// without waiting for the logo.
		page.post(new ItemsApplier(page, loadedItems, names, backgrounds));
		String url = page.getResources().getString(R.string.operation_logo_url);
		// A blocking HTTP call, which is why loadItems runs off the UI thread.
		HttpResponse2 response = HttpUtil.requestBytes(url, null, false);
		Bitmap logo = null;
		// Decoding is tried only for status 200 with a body. decodeByteArray returns null for
		// bytes it cannot decode, which also ends in message 2.
		if (response != null && response.statusCode == 200 && response.contentBytes != null) {
			logo = BitmapFactory.decodeByteArray(response.contentBytes, 0, response.contentBytes.length);
		}
		if (logo != null) {
			// Message 1 carries the decoded bitmap as obj; message 2 reports that no logo was
			// obtained.
			page.handler.obtainMessage(1, logo).sendToTarget();
		} else {
			page.handler.obtainMessage(2, 0, 0).sendToTarget();
		}
	}

	/** 在界面线程换上新宫格并刷新(消息 0) */
	private static class ItemsApplier implements Runnable {
		final FirstPageQS page;
		final FirstPageQSItem[] items;
		final List names;
		final List backgrounds;

		ItemsApplier(FirstPageQS page, FirstPageQSItem[] items, List names, List backgrounds) {
			this.page = page;
			this.items = items;
			this.names = names;
			this.backgrounds = backgrounds;
		}

		@Override
		public void run() {
			// Runs on the UI thread, so the adapter never sees items, titles and backgroundIds
			// half-replaced. The lists are refilled in place because the adapter reads the same
			// list objects through the getters.
			page.items = items;
			page.titles.clear();
			page.titles.addAll(names);
			page.backgroundIds.clear();
			page.backgroundIds.addAll(backgrounds);
			page.handler.sendEmptyMessage(0);
		}
	}

	public static void refreshPictures(FirstPageQS page) {
		// Posting keeps the notify step on the UI thread when this is called from another thread.
		page.post(new FirstPageQSNotifyRunnable(page));
	}

	public static FirstPageQSItem[] getItems(FirstPageQS page) {
		return page.items;
	}

	public static LayoutInflater getInflater(FirstPageQS page) {
		return page.inflater;
	}

	public static AbsListView.LayoutParams getLayoutParams(FirstPageQS page) {
		return page.layoutParams;
	}

	public static List getBackgroundIds(FirstPageQS page) {
		return page.backgroundIds;
	}

	public static List getTitles(FirstPageQS page) {
		return page.titles;
	}

	public static ImageView getImageView(FirstPageQS page) {
		return page.imageView;
	}

	public static FirstPageGridAdapter getGridAdapter(FirstPageQS page) {
		return page.gridAdapter;
	}

	/** 运营图标是否读到：读到时显示，否则隐藏 */
	public static void setLoaded(FirstPageQS page, boolean loaded) {
		// Called with true or false; the image is shown only when a logo was read and is removed
		// from layout otherwise.
		page.loaded = loaded;
		page.imageView.setVisibility(loaded ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onPageFinishInflate() {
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
