/*
 * Sets a new model and header values on the CeDan page's header, attaches the header to the list
 * view, and refreshes the adapter when one exists. As a Runnable, it can be posted to the UI
 * thread for these view changes.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCeDanPage;

/**
 * 逆回购撤单表头更新
 * 
 *
 */
public class RePurChaseCeDanHeaderUpdate implements Runnable {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCeDanPage page;

	/**
	 * 列表模型
	 */
	final RePurChaseCeDanListModel model;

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
	public RePurChaseCeDanHeaderUpdate(RePurChaseCeDanPage page, RePurChaseCeDanListModel model,
			String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseCeDanPage.getColumnIds(page));
		page.listview.setListHeader(page.header);
		if (null != page.simpleListAdapter) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
