/*
 * Receives a picked server row position, or a request to restore the default.
 */
package com.evtanix.optimize;

/**
 * 切换服务器界面的操作：选中列表中的服务器，或恢复默认服务器
 */
public interface ChangeServerListener {

	void onServerSelected(int position);

	void onServerReset();
}
