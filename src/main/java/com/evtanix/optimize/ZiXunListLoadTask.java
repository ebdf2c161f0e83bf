/*
 * Sets up the news list screen from the NewsInfo in the runtime parameter. It shows the item's
 * title, installs a new JDZListAdapter on the list view, and refreshes the list from the item's
 * URL with the default date.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.ZiXunListXINan;

public class ZiXunListLoadTask implements Runnable {
	final ZiXunListXINan owner;
	final RuntimeParam response;
	public ZiXunListLoadTask(ZiXunListXINan ziXunListXINan, RuntimeParam rumtimeparam) {
		this.owner = ziXunListXINan;
		this.response = rumtimeparam;
	}

	@Override
	public void run() {
		ZiXunListXINan.setItemInfo(owner , (NewsInfo) response.getValue());
		ZiXunListXINan.getTitleView(owner).setText(ZiXunListXINan.getItemInfo(owner).title);
		
		// A new adapter is created on each run, replacing the one shown before.
		ZiXunListXINan.setDataSource(owner, new JDZListAdapter(owner.getContext()));
		ZiXunListXINan.getListView(owner).setAdapter(ZiXunListXINan.getDataSource(owner));
		ZiXunListXINan.getListView(owner).refresh(ZiXunListXINan.getItemInfo(owner).url, FormatUtils.defaultDate());
	}

}
