/*
 * Lists the rows of MENU in the layout's listview and turns a tap on a service row into a page
 * request. onPageFinishInflate must run before any click, since it creates the adapter that
 * onItemClick reads. A row with id 0 ignores taps; any other id becomes both the target of a
 * RequestMessage and the value of its RuntimeParam, sent through AppContext.dispatchEvent.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FirstPageMenuItem;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SxzlFirstPageAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 西南"随心止亏/止盈"服务菜单：分组标题(type 0)和各项服务，服务项的 type 即要打开的页面 id，
 * 同时作为参数交给该页面(SxzlXinanOpenAndStop 据 2735/2737 切换开启终止/修改保留额度)。
 */
public class SxzlXinanFirstPage extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each row; id 0 marks a section title. */
	private static final String[][] MENU = {
		{ "止亏服务", "0" },
		{ "开启/终止止亏", "2735" },
		{ "修改保留额度", "2737" },
		{ "止盈服务", "0" },
		{ "止盈自动赎回", "3026" },
	};

	private ListView listView;
	private SxzlFirstPageAdapter adapter;

	public SxzlXinanFirstPage(Context context) {
		super(context);
	}

	public SxzlXinanFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		// The inflated layout must contain R.id.listview; findViewById returns null otherwise and
		// setAdapter below would throw.
		listView = (ListView) findViewById(R.id.listview);
		FirstPageMenuItem[] items = new FirstPageMenuItem[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			// Every second column in MENU is digits, so parseInt here can't throw.
			items[i] = new FirstPageMenuItem(this, MENU[i][0], Integer.parseInt(MENU[i][1]));
		}
		adapter = new SxzlFirstPageAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int frameId = ((FirstPageMenuItem) adapter.getItem(position)).type;
		// Section titles carry id 0 and open nothing.
		if (frameId == 0) {
			return;
		}
		// For example, tapping the second row sends RequestMessage(0, 2735) with RuntimeParam(5,
		// 2735).
		RequestMessage request = new RequestMessage(0, frameId);
		request.setParam(new RuntimeParam(5, Integer.valueOf(frameId)));
		AppContext.dispatchEvent(request);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
