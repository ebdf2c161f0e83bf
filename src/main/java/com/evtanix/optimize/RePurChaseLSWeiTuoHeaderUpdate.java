/*
 * Sets a new model and header values on the history page's header, keyed by getSortIndexes, and
 * attaches the header to the list view. It then refreshes the adapter when one exists. As a
 * Runnable, it can be posted to the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseLSWeiTuoPage;

/**
 * 逆回购历史委托表头更新
 * 
 *
 */
public class RePurChaseLSWeiTuoHeaderUpdate implements Runnable {

	/**
	 * 逆回购历史委托页面
	 */
	final RePurChaseLSWeiTuoPage page;

	/**
	 * 列表模型
	 */
	final RePurChaseLSWeiTuoListModel model;

	/**
	 * 表头值
	 */
	final String[] values;

	/**
	 * 构造方法
	 * 
	 * @param page
	 * @param model
	 * @param values
	 */
	public RePurChaseLSWeiTuoHeaderUpdate(RePurChaseLSWeiTuoPage page,
			RePurChaseLSWeiTuoListModel model, String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseLSWeiTuoPage.getSortIndexes(page));
		page.listview.setListHeader(page.header);
		if (null != page.simpleListAdapter) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
