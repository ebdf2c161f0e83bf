/*
 * A pull-to-refresh container whose inner view is inflated from a layout chosen by pageType. For
 * XINAN_YHLC it inflates page_mrjx, and if that view is a NewsBase it is linked back to this
 * container so that each pull calls its requestWhenPullToFresh. The container hides the main
 * title, shows the bottom bar, and labels the last update time using lastRequestTime.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.component.NewsBase;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.OnRefreshListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;

public class XNFinancePullToRefreshComponent extends PullToRefreshExpandableListView implements ComponentContainer, OnRefreshListener {

	public static final int XINAN_YHLC = 10;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private NewsBase newsView;

	private long lastRequestTime = 0;

	public XNFinancePullToRefreshComponent(Context context) {
		super(context);
	}

	public XNFinancePullToRefreshComponent(Context context, int mode) {
		super(context, mode);
	}

	public XNFinancePullToRefreshComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnRefreshListener(this);
		// Auto refresh is turned off, so a reload starts only when the user pulls.
		autoRefresh = false;
	}

	@Override
	public ListView createRefreshableView(android.content.Context context, AttributeSet attrs) {
		View refreshView = null;
		// For any pageType other than XINAN_YHLC no view is inflated, so the method returns null.
		switch (pageType) {
		case XINAN_YHLC:
			refreshView = inflate(getContext(), R.layout.page_mrjx, null);
			break;
		default:
			break;
		}

		if (refreshView instanceof NewsBase) {
			newsView = (NewsBase) refreshView;
			newsView.setPullToRefresh(this);
		}
		// Only a ListView is returned. A NewsBase that is not a ListView is still linked above,
		// but it is not handed back as the refreshable view.
		return (ListView) (refreshView instanceof ListView ? refreshView : null);
	}

	@Override
	public void onRefresh(int type) {
		// newsView is still null unless the inflated view was a NewsBase, and in that case a pull
		// does nothing.
		if (newsView instanceof NewsBase) {
			newsView.requestWhenPullToFresh();
		}
	}

	public void setmRequestTimeBefore(long time) {
		lastRequestTime = time;
	}

	@Override
	public String getLastRequstTime() {
		// lastRequestTime is epoch milliseconds. Until setmRequestTimeBefore is called it is 0,
		// which formats as the epoch in the local zone, for example "01-01 08:00" at UTC+8.
		return "更新于：" + dateFormat.format(lastRequestTime);
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig info = new PageLayoutConfig();
		info.setMainVisible(false);
		return info;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}
}
