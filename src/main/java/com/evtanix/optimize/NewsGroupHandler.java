package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsGroup;

/**
 * UI-thread updates of a news column list: 1 a page arrived, 3 redraw (read marks), 4 load
 * failed, 8 the offline cache was read.
 */
public class NewsGroupHandler extends Handler {

	final NewsGroup page;

	public NewsGroupHandler(NewsGroup page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.adapter == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			finishRefresh();
			page.isFirstLoad = false;
			page.adapter.setItems(page.newsItems);
			// every item is listed: the "loading more" footer goes
			if (page.loadedCount >= page.total && page.footerView != null) {
				page.removeFooterView(page.footerView);
			}
			break;
		case 3:
			page.adapter.notifyDataSetChanged();
			break;
		case 4:
			finishRefresh();
			page.adapter.notifyDataSetChanged();
			break;
		case 8:
			if (!page.requestDone && page.cacheItems != null) {
				page.adapter.setItems(page.cacheItems);
			}
			break;
		default:
			break;
		}
	}

	private void finishRefresh() {
		if (page.pullToRefreshView != null) {
			page.pullToRefreshView.onRefreshComplete();
		}
	}
}
