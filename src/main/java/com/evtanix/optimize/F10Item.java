package com.evtanix.optimize;

import com.evtanix.android.component.F10List;

/**
 * F10列表的一行：分组标题(itemType 0，只有 title)或分组成员(itemType 1：名称、
 * 列表类型、更新时间、详情地址)。
 */
public class F10Item {

	final F10List list;

	private int itemType;
	private String title;
	private String name;
	private int listType;
	private String uptime;
	private String url;

	public F10Item(F10List list) {
		this.list = list;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	/** 更新时间，服务器没给时为 null */
	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
