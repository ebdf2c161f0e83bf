/*
 * Shows the logged-in account's details as a four-row list. The ListView and its adapter are
 * created once, after inflation. Each time the page comes to the foreground, the login info is
 * read again and turned into label/value items. Those items go to the adapter, and then a refresh
 * task is posted. onFinishInflate must therefore run before onForeground, because that is where
 * the adapter is created.
 */
package com.evtanix.android.component.wjs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AdapterRefreshTask;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PersonalInfoAdapter;
import com.evtanix.optimize.PersonalInfoItem;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfo2;

import java.util.ArrayList;

/**
 * 文交所版个人中心：列出当前登录账号的信息(账号、用户名、手机号、用户级别)，每次回到前台时重新读取。
 */
public class PersonalCerterWJS extends LinearLayout implements PageLifecycleListener {

	private ListView listView;
	private PersonalInfoAdapter adapter;

	public PersonalCerterWJS(Context context) {
		super(context);
	}

	public PersonalCerterWJS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		// The list is built in code rather than inflated, and it is added below so that it fills
		// the whole layout.
		listView = new ListView(getContext());
		adapter = new PersonalInfoAdapter(this);
		listView.setAdapter(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onForeground() {
		// A new list is built on every call; with no login info, an empty list is passed to the
		// adapter instead of the previous rows.
		ArrayList items = new ArrayList();
		UserInfo2 info = AppContext.getLoginInfo();
		if (info != null) {
			items.add(new PersonalInfoItem(this, "账号", info.getAccount()));
			items.add(new PersonalInfoItem(this, "用户名", info.getUserName()));
			items.add(new PersonalInfoItem(this, "手机号", info.getMobile()));
			items.add(new PersonalInfoItem(this, "用户级别", info.getUserLevel()));
		}
		adapter.setItems(items);
		// The refresh runs later from the view's message queue, after setItems has already
		// replaced the items.
		post(new AdapterRefreshTask(this));
	}

	/**
	 * Static accessor that lets code outside the class reach the private adapter of a given page.
	 */
	public static PersonalInfoAdapter getAdapter(PersonalCerterWJS page) {
		return page.adapter;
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
	public void onPageFinishInflate() {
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
