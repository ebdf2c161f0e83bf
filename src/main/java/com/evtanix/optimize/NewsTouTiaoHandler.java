package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsTouTiao;

/**
 * UI-thread updates of the headline list: 1 an image arrived, 2 reload the feed, 3 redraw (read
 * marks), 4 load failed, 5 a page arrived, 8 the offline cache was read.
 */
public class NewsTouTiaoHandler extends Handler {

	final NewsTouTiao page;

	public NewsTouTiaoHandler(NewsTouTiao page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.adapter == null) {
			return;
		}
		switch (msg.what) {
		case NewsTouTiao.UPDATE_IMAGE:
		case 3:
			page.adapter.notifyDataSetChanged();
			break;
		case 2:
			page.loadNewsPage(page.url);
			break;
		case 4:
			finishRefresh();
			page.adapter.notifyDataSetChanged();
			break;
		case 5:
			finishRefresh();
			page.adapter.setItems(page.newsList);
			// every item is listed: the "loading more" footer goes; a refresh back to page 1 brings it back
			if (page.itemCount >= page.total && page.progressView != null) {
				page.removeFooterView(page.progressView);
			} else if (page.getFooterViewsCount() == 0 && page.progressView != null) {
				page.addFooterView(page.progressView);
			}
			break;
		case 8:
			if (!page.isLoaded && page.cacheList != null) {
				page.adapter.setItems(page.cacheList);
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
