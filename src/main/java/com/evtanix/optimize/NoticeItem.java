/*
 * Plain holder for a notice's id, count, title, summary and icon. Count and title can be set but
 * have no getters here.
 */
package com.evtanix.optimize;

public class NoticeItem {

	private int id;
	private int count;
	private String title;
	private String summary;

	private String icon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return this.summary;
	}

	public String getIcon() {
		return this.icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
