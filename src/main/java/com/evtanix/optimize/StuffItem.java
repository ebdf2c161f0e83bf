/*
 * Serializable holder for one item's id, title, time, url, summary and author strings; the fields
 * are package-private so code in this package fills them directly, and only title and time have
 * setters.
 */
package com.evtanix.optimize;

import java.io.Serializable;

public class StuffItem implements Serializable {

	String id;
	String title;
	String time;
	String url;
	String summary;
	String author;

	public String getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return this.time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return this.url;
	}

	public String getSummary() {
		return this.summary;
	}

	public String getAuthor() {
		return this.author;
	}
}
