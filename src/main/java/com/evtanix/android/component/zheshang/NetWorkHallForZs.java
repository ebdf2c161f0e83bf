/*
 * Lists service entries built from three parallel resource arrays (titles, preview texts, page
 * ids), shown through HallAdapter with taps handled by HallItemClickListener. Static accessors
 * give those helpers the arrays. openPage turns a page id into a RequestMessage dispatched through
 * AppContext. When the user is not logged in, the request goes to page 3401 instead, with the
 * wanted id as a parameter. The class also builds the title bar. It launches an external
 * account-opening app, or, if that app is not installed, copies a bundled APK out of assets and
 * starts an install intent.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.HallItemClickListener;
import com.evtanix.optimize.HallAdapter;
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

public class NetWorkHallForZs extends LinearLayout implements PageLifecycleListener, ComponentContainer {
	
	/**
	 * Parallel arrays in which index i of each describes the same entry. They are null until
	 * onPageFinishInflate loads them.
	 */
	private String[] titles;
	private String[] previewTexts;
	private int[] pageIds;
	private ListView hallListView;
	private HallAdapter adapter;
	
	public NetWorkHallForZs(Context context) {
		super(context);
	}
	public NetWorkHallForZs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Three cases. When not logged in, the page becomes 3401 and the requested id rides along as a
	 * type-5 RuntimeParam. When logged in and the id is 2642, the same kind of param is attached
	 * and the page is kept. Otherwise the request goes out plain. For example, an anonymous user
	 * asking for 2642 is sent to 3401 with param 2642.
	 */
	private void sendPageRequest(int pageId) {
		RequestMessage request = new RequestMessage(0, pageId);
		if (!isLoggedIn()) {
			RuntimeParam extra = new RuntimeParam(5, Integer.valueOf(pageId));
			request.setParam(extra);
			request.setPageId(3401);
		} else if (pageId == 2642) {
			RuntimeParam param = new RuntimeParam(5, Integer.valueOf(2642));
			request.setParam(param);
		}
		AppContext.dispatchEvent(request);
	}
	
	public static void openPage(NetWorkHallForZs hall, int pageId) {
		hall.sendPageRequest(pageId);
	}
	
	private boolean isLoggedIn() {
		// Missing login info and an anonymous login both count as not logged in.
		return AppContext.getLoginInfo() != null ? !AppContext.getLoginInfo().isAnonymous() : false;
	}
	
	/**
	 * Returns the field itself, so callers see and share the same array.
	 */
	public static int[] getPageIds(NetWorkHallForZs hall) {
		return hall.pageIds;
	}
	
	public static String[] getTitles(NetWorkHallForZs hall) {
		return hall.titles;
	}
	
	public static String[] getPreviewTexts(NetWorkHallForZs hall) {
		return hall.previewTexts;
	}

	public int OnNotifyProcess(String notification) {
		return 0;
	}
	
	/**
	 * The bottom bar is always shown for this page.
	 */
	@Override
	public boolean getBottomVisiable() {
		return true;
	}
	
	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig title = new PageLayoutConfig();
		String text = "业务介绍";
		View view = ViewFactory.createMiddleTitle(getContext(), text);
		((TextView)view).setTextSize(getContext().getResources().getDimension(R.dimen.font_smallest_ex1));
		title.setContentView(view);
		return title;
	}

	public void gotoOpenAccount() {
		// When installed, the app's entrance activity is started by explicit component with the
		// extra "qs_id"; otherwise the bundled APK path is taken.
		if (isApkExist(getContext(), "com.evtanix.plat.kaihu")) {
			ComponentName componentname = new ComponentName("com.evtanix.plat.kaihu", "com.evtanix.plat.kaihu.activity.EntranceActivity");
			Intent intent = new Intent();
			intent.putExtra("qs_id", "339");
			intent.setComponent(componentname);
			getContext().startActivity(intent);
		} else {
			installApkAndLoad();
		}
	}
	
	public void installApkAndLoad() {
		Intent intent = new Intent();
		// NEW_TASK lets the installer activity start from this view's context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		try {
			// The APK is read as a class-loader resource under /assets/ and copied in 1024-byte
			// chunks into the app's private files directory.
			InputStream inputStream = getClass().getResourceAsStream("/assets/" + "Kaihu_zheshang1.apk");
			FileOutputStream fileOutputStream = getContext().openFileOutput("Kaihu_zheshang1.apk", Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
			}
			fileOutputStream.flush();
			inputStream.close();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is built from getFilesDir, the same directory openFileOutput wrote to.
		intent.setDataAndType(Uri.fromFile(new File(getContext().getFilesDir().getPath() + "/" + "Kaihu_zheshang1.apk")), "application/vnd.android.package-archive");
		getContext().startActivity(intent);
	}
	
	public boolean isApkExist(Context context, String pkId) {
		// A null or empty id returns false without querying the package manager.
		if (pkId == null || "".equals(pkId)) {
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			// GET_UNINSTALLED_PACKAGES also accepts packages that were uninstalled but kept their
			// data. A missing package throws NameNotFoundException, which maps to false.
			pm.getApplicationInfo(pkId, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e){
			return false;
		} 
	}
	
	@Override
	public void lock() {
	}
	@Override
	public void onActivity() {
	}
	@Override
	public void onBackground() {
	}
	@Override
	public void onComponentContainerBackground() {
	}
	@Override
	public void onComponentContainerForeground() {
	}
	@Override
	public void onComponentContainerRemove() {
	}
	@Override
	public void onForeground() {
	}
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	@Override
	public void onPageFinishInflate() {
		// The arrays are loaded before the adapter and click listener are created and attached.
		titles = getResources().getStringArray(R.array.network_hall_firstpage_title);
		previewTexts = getResources().getStringArray(R.array.network_hall_firstpage_pre_view);
		pageIds = getResources().getIntArray(R.array.network_hall_firstpage_pageid);
		hallListView = (ListView) findViewById(R.id.hall_listview);
		adapter = new HallAdapter(this);
		hallListView.setAdapter(adapter);
		hallListView.setOnItemClickListener(new HallItemClickListener(this));
	}
	@Override
	public void onRemove() {
	}
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
	@Override
	public void unlock() {
	}
}
