// Stand-in for the pull-to-refresh library's PullToRefreshListView (com.handmark.pulltorefresh,
// not served by Maven Central): a vertical container holding one ListView, with the members the
// app calls. The mode uses the app's own RefreshMode (the app builds a changed variant of the
// library); pulling gestures are not drawn here.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.RefreshMode;

public class PullToRefreshListView extends LinearLayout {

	private final ListView listView;
	private RefreshMode mode = RefreshMode.PULL_FROM_START;
	private boolean showIndicator = true;
	private boolean refreshing;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setMode(RefreshMode mode) {
		this.mode = mode;
	}

	public RefreshMode getMode() {
		return mode;
	}

	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setEmptyView(View emptyView) {
		listView.setEmptyView(emptyView);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}
}
