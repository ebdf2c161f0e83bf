/*
 * Applies a new table model and header values to the cancel page's header, attaches the header to
 * the list view, and refreshes the list adapter when one exists. As a Runnable, it can be posted
 * to the UI thread, where view changes must run.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCancelPage;

/**
 * 逆回购撤单页面表头更新
 * 
 *
 */
public class RePurChaseCancelHeaderUpdate implements Runnable {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCancelPage page;

	/**
	 * 列表模型
	 */
	final RePurChaseCancelListModel model;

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
	public RePurChaseCancelHeaderUpdate(RePurChaseCancelPage page, RePurChaseCancelListModel model,
			String[] values) {
		this.page = page;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseCancelPage.getColumnIds(page));
		page.listview.setListHeader(page.header);
		if (null != page.simpleListAdapter) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
