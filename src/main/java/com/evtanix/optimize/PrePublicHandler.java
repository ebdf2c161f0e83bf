/*
 * On the UI thread, a non-null msg.obj reattaches the page's adapter to its list view and
 * refreshes it. A null msg.obj shows the no-record toast instead.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.component.zheshang.NewStockPrePublic;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 今日新股页的界面更新：有列表时显示，没有时提示无记录。
 */
public class PrePublicHandler extends Handler {
	final NewStockPrePublic page;

	public PrePublicHandler(NewStockPrePublic page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only whether obj is null is checked. Its content is never read, because the adapter
		// already holds the rows.
		if (msg.obj != null) {
			NewStockPrePublic.getListView(page).setAdapter(NewStockPrePublic.getAdapter(page));
			NewStockPrePublic.getAdapter(page).notifyDataSetChanged();
		} else {
			Toast.makeText(page.getContext(), page.getResources().getString(R.string.no_record_return), 4000).show();
		}
	}
}
