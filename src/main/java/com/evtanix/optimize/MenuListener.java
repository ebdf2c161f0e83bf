package com.evtanix.optimize;

import android.view.MenuItem;

/**
 * 选项菜单的监听者，用 MenuManager.setListener 登记；返回 true 表示已处理该菜单项。
 */
public interface MenuListener {

	boolean onMenuItemSelected(MenuItem menuItem);
}
