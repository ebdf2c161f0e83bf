/*
 * Starts an empty history table model with zero rows, the page's sort indexes as sort types and
 * its header names as field names; it leaves columnIds as TableModel sets them.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseLSWeiTuoPage;

/**
 * 逆回购历史委托列表模型
 * 
 *
 */
public class RePurChaseLSWeiTuoListModel extends TableModel {

	/**
	 * 逆回购历史委托页面
	 */
	final RePurChaseLSWeiTuoPage page;

	/**
	 * 构造方法
	 *
	 * @param page
	 */
	public RePurChaseLSWeiTuoListModel(RePurChaseLSWeiTuoPage page) {
		super(page);
		this.page = page;
		rowCount = 0;
		sortTypes = RePurChaseLSWeiTuoPage.getSortIndexes(page);
		fieldNames = RePurChaseLSWeiTuoPage.getHeaderNames(page);
	}
}
