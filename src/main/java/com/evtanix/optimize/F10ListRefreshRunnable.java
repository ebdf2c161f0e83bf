package com.evtanix.optimize;

import com.evtanix.android.component.F10List;

/**
 * 在界面线程把F10列表解析出的行交给适配器并刷新。
 */
public class F10ListRefreshRunnable implements Runnable {

	final F10List list;

	public F10ListRefreshRunnable(F10List list) {
		this.list = list;
	}

	public void run() {
		list.adapter.setItems(list.items);
	}
}
