/*
 * Builds a home page that shows a paged grid of icons from three parallel resource arrays and
 * sends taps on icons and on four fixed tiles to other pages. After inflation, onPageFinishInflate
 * looks up the pager, calls setupViews to build the IconItem and GridView lists, and wires the
 * tile listeners. The adapters and listeners created with this view reach its private state
 * through the static accessors. Navigation goes through openPage and requestPage, which dispatch
 * RequestMessage events through AppContext and send users who are not logged in to page 3401
 * first. The account tile either launches an installed external app or installs one copied from
 * bundled assets.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.optimize.TitleIconClickListener;
import com.evtanix.optimize.ZsPagerAdapter;
import com.evtanix.optimize.IconGridAdapter;
import com.evtanix.optimize.IconItem;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class FirstPageForZs extends LinearLayout implements
		View.OnClickListener, PageLifecycleListener,ComponentContainer {
	private ViewPager viewPager;
	/**
	 * Holds one GridView per pager page, filled in setupViews and read by other classes through
	 * getGridViews.
	 */
	private ArrayList gridViews;
	private LayoutInflater inflater;
	private ZsPagerAdapter adapter;
	private String[] iconNames;
	private String[] iconImages;
	private int[] iconPageIds;
	/**
	 * Holds one IconItem per configured icon, in resource-array order; onRemove clears it and sets
	 * it to null, so getItems returns null after that.
	 */
	private ArrayList items;
	private RelativeLayout xgsgLayout;
	private RelativeLayout hgtLayout;
	private RelativeLayout openAccountLayout;
	private RelativeLayout rzdxLayout;
	
	/**
	 * Every grid cell shares this size, read from two dimension resources when the view is
	 * constructed and handed out through getItemLayoutParams.
	 */
	private AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(getResources().getDimensionPixelSize(
			R.dimen.firstpage_node_entrylist_item_width),
			getResources().getDimensionPixelSize(
					R.dimen.firstpage_node_entrylist_item_height));

	public FirstPageForZs(Context context) {
		super(context);
	}

	public FirstPageForZs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onRemove() {
		if (items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public int OnNotifyProcess(String str) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * The static accessors below let the collaborating adapter and listener classes, which receive
	 * this view in their constructors, read its private fields.
	 */
	public static ArrayList getItems(FirstPageForZs fpfz) {
		return fpfz.items;
	}
	
	private void setupViews() {
		// The three arrays are matched by index, and the loop runs over iconNames, so iconImages
		// and iconPageIds need at least as many entries or indexing throws
		// ArrayIndexOutOfBoundsException.
		iconNames = getResources().getStringArray(
				R.array.zszq_frist_page_icon_name);
		iconImages = getResources().getStringArray(
				R.array.zszq_first_page_icon_image);
		iconPageIds = getResources().getIntArray(
				R.array.zszq_first_page_link_pageid);

		items = new ArrayList();
		for (int i = 0; i < iconNames.length; i++) {
			IconItem item = new IconItem(this);
			item.name = iconNames[i];
			// getIdentifier looks up the drawable by its resource name in this app's package and
			// returns 0 when no drawable has that name.
			item.iconResId = getResources().getIdentifier(iconImages[i], "drawable",
					getContext().getPackageName());
			item.pageId = iconPageIds[i];
			items.add(item);
		}

		int columnCount = 4;
		int rowCount = 2;

		// Eight icons fit on a page (4 columns by 2 rows); for example, 10 icons give 10 / 8 + 1 =
		// 2 pages.
		int pageSize = iconNames.length / (columnCount * rowCount) + 1;
		gridViews = new ArrayList();
		for (int i = 0; i < pageSize; i++) {
			GridView gridView = new GridView(getContext());
			gridView.setNumColumns(columnCount);
			IconGridAdapter adapter = new IconGridAdapter(this);
			// Each grid's adapter is told its page index so it can work out which slice of items
			// to show.
			adapter.setPageIndex(i);
			gridView.setAdapter(adapter);
			gridView.setSelector(R.color.transparent);
			gridViews.add(gridView);
		}
		// The pager adapter is created only after gridViews is complete, and viewPager must
		// already be set by onPageFinishInflate.
		adapter = new ZsPagerAdapter(this);
		viewPager.setAdapter(adapter);
	}
	
	public void setTitleBGRes() {
		// Both the activity holder and its title bar are checked, so nothing happens when either
		// is missing.
		if (AppContext.getActivityHolder() != null
				&& AppContext.getActivityHolder().getTitleBar() != null) {
			AppContext.getActivityHolder().getTitleBar()
					.setBackgroundResource(R.drawable.titlebar_normal_bg_img);
		}
	}
	
	@Override
	public PageLayoutConfig getTitleStruct() {
		// Builds a title with a centred text and an image button at the top that opens a
		// TitleIconClickListener bound to this page.
		PageLayoutConfig ts = new PageLayoutConfig();
		ts.setContentView(ViewFactory.createMiddleTitle(getContext(), "示例金融"));
		View icon = ViewFactory.createImageButton(getContext(), R.drawable.zs_bar_icon);
		icon.setOnClickListener(new TitleIconClickListener(FirstPageForZs.this));
		ts.setTopView(icon);
		return ts;
	}
	
	@Override
	public boolean getBottomVisiable() {
		return true;
	}
	
	@Override
	public void onComponentContainerForeground() {
		// Resets the title bar background each time the container comes to the foreground.
		this.setTitleBGRes();
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	private void requestPage(int gotoPageId) {
		RequestMessage pageRequest = new RequestMessage(0, gotoPageId);
		// A user who is not logged in is sent to page 3401 instead, with the first target kept in
		// a RuntimeParam of type 5; for example, requestPage(3403) while anonymous dispatches page
		// 3401 carrying 3403.
		if (!isLoggedIn()) {
			pageRequest.setParam(new RuntimeParam(5, gotoPageId));
			pageRequest.setPageId(3401);
		}
		AppContext.dispatchEvent(pageRequest);
	}
	
	private void openPage(int pageId) {
		RuntimeParam pageRuntimeParam = null;
		// Most ids are dispatched unchanged with a null param; only the cases below change the
		// target or attach a URL.
		int resultPageId = pageId;
		switch (pageId) {
		case 3410:
			// Page 3410 is shown through page 3409 and gets a different URL string resource.
			resultPageId = 3409;
			String hysd_url = getResources().getString(R.string.hysd_url);
			pageRuntimeParam = new RuntimeParam(19, hysd_url);
			break;
		
		case 3409:
			String zsjg_url = getResources().getString(R.string.zsjg_url);
			pageRuntimeParam = new RuntimeParam(19, zsjg_url);
			break;
		// 这两个页面需要先检查登录状态
		case 2605:
		case 2647:
			requestPage(pageId);
			return;

		default:
			break;
		}
		RequestMessage pageRequest = new RequestMessage(0, resultPageId);
		pageRequest.setParam(pageRuntimeParam);
		AppContext.dispatchEvent(pageRequest);
	}
	
	private boolean isLoggedIn() {
		// Counts as logged in only when login info exists and is not anonymous.
		return ((AppContext.getLoginInfo() != null) ? !AppContext.getLoginInfo().isAnonymous() : false);
	}

	@Override
	public void onPageFinishInflate() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
		// Must come before setupViews, which ends by calling viewPager.setAdapter.
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		inflater = LayoutInflater.from(getContext());
		setupViews();
		
		xgsgLayout = (RelativeLayout) findViewById(R.id.xgsg_layout);
		xgsgLayout.setOnClickListener(this);
		
		hgtLayout = (RelativeLayout) findViewById(R.id.hgt_layout);
		hgtLayout.setOnClickListener(this);
		
		openAccountLayout = (RelativeLayout) findViewById(R.id.open_account_layout);
		openAccountLayout.setOnClickListener(this);
		
		rzdxLayout = (RelativeLayout) findViewById(R.id.rzdx_layout);
		rzdxLayout.setOnClickListener(this);
	}
	
	public static void handleNavigation(FirstPageForZs fpfz, int pageId) {
		fpfz.openPage(pageId);
	}
	
	public static LayoutInflater getInflater(FirstPageForZs fpfz) {
		return fpfz.inflater;
	}

	public static AbsListView.LayoutParams getItemLayoutParams(FirstPageForZs fpfz) {
		return fpfz.itemLayoutParams;
	}
	
	public static ArrayList getGridViews(FirstPageForZs fpfz) {
		return fpfz.gridViews;
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	@Override
	public void onClick(View view) {
		// Three of the tiles go through requestPage and so through the login check; the account
		// tile launches an external app instead.
		switch (view.getId()) {
		case R.id.rzdx_layout:
			requestPage(3416);
			break;
		case R.id.xgsg_layout:
			requestPage(3403);
			break;
		case R.id.hgt_layout:
			requestPage(3180);
			break;
		case R.id.open_account_layout:
			gotoOpenAccount();
			break;
		default:
			break;
		}
		
	}

	public void gotoOpenAccount() {
		// If the package named here is installed, an explicit intent starts its entrance activity
		// with the extra qs_id set to "339"; otherwise the bundled installer is used.
		if (isApkExist(getContext(), "com.evtanix.plat.kaihu")) {
			ComponentName mComponentName = new ComponentName("com.evtanix.plat.kaihu",
					"com.evtanix.plat.kaihu.activity.EntranceActivity");
			Intent intent = new Intent();
			intent.putExtra("qs_id", "339");
			intent.setComponent(mComponentName);
			getContext().startActivity(intent);
		} else {
			installApkAndLoad();
		}
	}
	
	public void installApkAndLoad() {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			in = getClass().getResourceAsStream("/assets/Kaihu_zheshang1.apk");
			fos = getContext().openFileOutput("Kaihu_zheshang1.apk", Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = in.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			in.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path matches the name passed to openFileOutput, because both resolve inside
		// getFilesDir.
		intent.setDataAndType(Uri.fromFile(new File(getContext().getFilesDir().getPath() + "/Kaihu_zheshang1.apk")),
				"application/vnd.android.package-archive");
		getContext().startActivity(intent);
	}
	
	public boolean isApkExist(Context context, String packageName) {
		boolean bool = false;
		// A null or empty package name returns false without querying the package manager.
		if (packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager()
						.getApplicationInfo(packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
				bool = true;
			} catch (PackageManager.NameNotFoundException e) {
				bool = false;
			}
		}
		
		return bool;
	}
}
