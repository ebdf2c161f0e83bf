/*
 * Holds one list row's index, cell data and view for the buy page. The public constructor takes a
 * checked listener but keeps only the page.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;

/**
 * 逆回购交易列表项
 * 
 *
 */
public class RePurChaseBuyViewHolder {

	private RePurChaseBuyViewHolder(RePurChaseBuyPage page) {
		this.page = page;
	}

	public RePurChaseBuyViewHolder(RePurChaseBuyPage page, RePurChaseBuyCheckedListener listener) {
		this(page);
	}

	/**
	 * 逆回购交易页面
	 */
	final RePurChaseBuyPage page;

	/**
	 * 索引
	 */
	public int index;

	/**
	 * 数据
	 */
	public CellItem data;

	/**
	 * 视图对象
	 */
	public View view;

}
