/*
 * Builds a vertical page in code: a hidden logo ImageView above a four-column GridView whose names
 * and icons come from MENU. PictureGridAdapter and the handler read the page through the static
 * accessors. On each foreground the handler gets message 0 and LogoLoadTask runs on TaskExecutor;
 * a loaded logo comes back through onLogoLoaded as message 1. A grid click dispatches
 * RequestMessage(1, frame id) for that cell.
 */
package com.evtanix.android.component.wjs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FirstPageHandler;
import com.evtanix.optimize.LogoLoadTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PictureGridAdapter;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文交所版首页：顶部运营图标(LogoLoadTask 从 operation_logo_url 读取，读到才显示)，下面是功能图标宫格，
 * 点击打开对应页面。
 */
public class FirstPageWJS extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each grid cell. */
	private static final String[][] MENU = {
		{ "行情", "2204" },
		{ "自选", "2201" },
		{ "交易", "2602" },
		{ "资讯", "2701" },
	};

	private ImageView logoView;
	private GridView gridView;
	private PictureGridAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Points at MENU itself; each cell's title is at [0] and its frame id string at [1].
	 */
	private String[][] gridItems = MENU;
	/**
	 * Index i of itemNames and iconBackgrounds matches gridItems[i]; onFinishInflate appends to
	 * them without clearing.
	 */
	private final List itemNames = new ArrayList();
	private final List iconBackgrounds = new ArrayList();
	/**
	 * Bound to the looper of the constructing thread, so logo and refresh messages are handled
	 * there.
	 */
	private final Handler handler = new FirstPageHandler(this, null);

	public FirstPageWJS(Context context) {
		super(context);
	}

	public FirstPageWJS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < gridItems.length; i++) {
			itemNames.add(gridItems[i][0]);
			// Every cell gets the same drawable.
			iconBackgrounds.add(Integer.valueOf(R.drawable.icon));
		}
		logoView = new ImageView(getContext());
		// Gone, taking no space, until setLogoVisible shows it.
		logoView.setVisibility(View.GONE);
		addView(logoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		gridView = new GridView(getContext());
		// Four columns hold the four MENU entries in one row.
		gridView.setNumColumns(4);
		gridView.setOnItemClickListener(this);
		adapter = new PictureGridAdapter(this);
		gridView.setAdapter(adapter);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onForeground() {
		handler.sendEmptyMessage(0);
		TaskExecutor.getInstance().execute(new LogoLoadTask(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 gives "2201", parsed to 2201; the string must be a whole number or parseInt
		// throws.
		AppContext.dispatchEvent(new RequestMessage(1, Integer.parseInt(gridItems[position][1])));
	}

	/** 后台线程读到运营图标后交给界面线程显示(消息 1) */
	public static void onLogoLoaded(FirstPageWJS page, Bitmap logo) {
		// Can be called with the bitmap from any thread; the handler receives it as the obj of
		// message 1.
		page.handler.obtainMessage(1, logo).sendToTarget();
	}

	public static void refresh(FirstPageWJS page) {
		page.adapter.notifyDataSetChanged();
	}

	public static ImageView getLogoView(FirstPageWJS page) {
		return page.logoView;
	}

	public static void setLogoVisible(FirstPageWJS page, boolean visible) {
		page.logoView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static String[][] getGridItems(FirstPageWJS page) {
		return page.gridItems;
	}

	public static LayoutInflater getInflater(FirstPageWJS page) {
		return page.inflater;
	}

	public static List getIconBackgrounds(FirstPageWJS page) {
		return page.iconBackgrounds;
	}

	public static List getItemNames(FirstPageWJS page) {
		return page.itemNames;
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
