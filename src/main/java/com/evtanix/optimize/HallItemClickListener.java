/*
 * Item click on the NetWorkHallForZs list. Position 0 calls gotoOpenAccount, and any other
 * position opens the page id at that same index of getPageIds.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.zheshang.NetWorkHallForZs;

/**
 * 网上营业厅的业务点击：第一行"开户"打开开户程序，其他行打开对应页面。
 */
public class HallItemClickListener implements AdapterView.OnItemClickListener {
	final NetWorkHallForZs hall;

	public HallItemClickListener(NetWorkHallForZs hall) {
		this.hall = hall;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			hall.gotoOpenAccount();
		} else {
			// Page ids must line up with the titles by position; index 0 is never read.
			NetWorkHallForZs.openPage(hall, NetWorkHallForZs.getPageIds(hall)[position]);
		}
	}
}
