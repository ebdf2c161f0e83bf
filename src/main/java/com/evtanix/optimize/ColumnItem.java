/*
 * Plain bean of three strings with matching getters and setters; nothing is checked or defaulted,
 * so an unset field reads as null.
 */
package com.evtanix.optimize;

/**
 * 资讯栏目列表中的一个栏目：名称、栏目列表地址和当日更新数。
 */
public class ColumnItem {
	private String name;
	private String url;
	private String today;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}
}
