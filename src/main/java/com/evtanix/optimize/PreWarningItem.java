/*
 * Mutable holder for one price-warning row, filled through setters and read by the list's click
 * handling. Several getters differ from their fields: getStockName returns stockInfo,
 * getDescription returns describe, getWarnType returns state, and getNotifyType returns type.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * 一条股价预警(预警列表回包的 &lt;item&gt;)：id、股票、描述、时间、模板、预警值、
 * 状态(1 预警中，3 已触发)和提醒方式(1 短信，2 push)。
 */
public class PreWarningItem {

	final CheckPreWarningListView owner;
	private String id;
	private String stockInfo;
	private String describe;
	private String dateTime;
	private String template;
	private String value;
	private int state;
	private int type;

	public PreWarningItem(CheckPreWarningListView owner) {
		this.owner = owner;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStockName() {
		return stockInfo;
	}

	public void setStockInfo(String stockInfo) {
		this.stockInfo = stockInfo;
	}

	public String getDescription() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getDate() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** 1 预警中(到期时间)，3 历史(触发时间) */
	public int getWarnType() {
		return state;
	}

	/**
	 * Any int is stored; only 1 and 3 are given a meaning by the getter's comment.
	 */
	public void setState(int state) {
		this.state = state;
	}

	/** 1 短信，2 push */
	public int getNotifyType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
