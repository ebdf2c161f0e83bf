/*
 * Keeps the Menu passed to onCreateOptionsMenu, so getMenu returns null until the system first
 * calls it. It also holds a single back-press listener that callers set, clear or read. This class
 * never calls that listener itself.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.view.Menu;

import com.evtanix.optimize.OnBackListener;

/**
 * 应用 activity 的基类：保存选项菜单，供界面管理按当前页重建菜单项。
 */
public class ParentActivity extends Activity {

	private Menu menu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	public Menu getMenu() {
		return menu;
	}

	/** 页面在前台时登记的返回键第一处理者(如页内浏览器)，没有时为 null */
	private OnBackListener backActionOnTop;

	public void setOnBackActionOnTopListener(OnBackListener listener) {
		backActionOnTop = listener;
	}

	public void removeOnBackActionOnTopListener() {
		backActionOnTop = null;
	}

	public OnBackListener getOnBackActionOnTopListener() {
		return backActionOnTop;
	}
}
