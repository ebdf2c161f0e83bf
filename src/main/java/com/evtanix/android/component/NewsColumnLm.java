/*
 * Wraps a NewsGroup, looked up by id once the page has been inflated, and passes the background,
 * foreground and remove callbacks on to it when it was found. parseRuntimeParam takes a
 * ColumnItem, keeps the item's trimmed name as the page title used by getTitleStruct, and hands
 * the column url to the NewsGroup.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.optimize.ColumnItem;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NewsColumnLm extends LinearLayout implements PageLifecycleListener,ComponentContainer {

	private NewsGroup newsGroup;
	private String groupTitle;

	public NewsColumnLm(Context context) {
		super(context);
	}

	public NewsColumnLm(Context context, AttributeSet attr) {
		super(context,attr);
	}

	private void initNewsGroup() {
		// Stays null when the layout has no news_group view. Every forwarding method checks for
		// that case.
		newsGroup = (NewsGroup) findViewById(R.id.news_group);
	}

	@Override
	public void onPageFinishInflate() {
		initNewsGroup();
	}


	public int OnNotifyProcess(String jsonString) {
		return 0;
	}


	@Override
	public void onBackground() {
		if (null != newsGroup) {
			newsGroup.onBackground();
		}

	}

	@Override
	public void onForeground() {
		if (null != newsGroup) {
			newsGroup.onForeground();
		}

	}

	@Override
	public void onRemove() {
		if (null != newsGroup) {
			newsGroup.onRemove();
		}

	}

	@Override
	public void onActivity() {


	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam runPar) {
		Object data = runPar.getValue();
		if(data instanceof ColumnItem){
			ColumnItem column = (ColumnItem) data;
			// 标题
			groupTitle = column.getName().trim();
			// 传入栏目url
			if(null != newsGroup){
				// The caller's RuntimeParam is changed in place: after this, its value is the url
				// string and no longer the ColumnItem.
				runPar.setValue(column.getUrl());
				// The url is forwarded only when onPageFinishInflate has already run. Before that,
				// newsGroup is null and the url is dropped.
				newsGroup.parseRuntimeParam(runPar);
			}

		}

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

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig lockStruct = new PageLayoutConfig();
		// groupTitle is null until parseRuntimeParam has received a ColumnItem.
		lockStruct.setContentView(ViewFactory.createMiddleTitle(getContext(), groupTitle));
		return lockStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

}
