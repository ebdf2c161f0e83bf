package com.evtanix.plat.android;

import android.app.Activity;
import android.view.Menu;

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
}
