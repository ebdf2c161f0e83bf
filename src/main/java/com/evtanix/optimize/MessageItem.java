/*
 * Holds one message-center entry: title, link, summary, key, news id, read flag and a date parsed
 * from text. A new item starts unread with news id -1, key "-1" and type 1. type has no setter, so
 * it stays 1.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageItem {

	final MessageCenter center;

	private String link, title, dateText, summary;

	private Date date;

	private boolean read;

	private int type;

	private String key;

	public MessageItem(MessageCenter center) {
		this.center = center;
		this.read = false;
		this.newsId = -1;
		this.key = "-1";
		type = 1;
	}

	public int getType() {
		return this.type;
	}

	public String getKey() {
		return this.key;
	}

	private int newsId;

	public void setKey(String key) {
		this.key = key;
	}

	public int getNewsId() {
		return this.newsId;
	}

	public Date getDate() {
		return this.date;
	}

	public boolean isRead() {
		return this.read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Parses the text as yyyy-MM-dd HH:mm:ss with a Chinese locale. On a parse failure the stack
	 * trace is printed and date keeps its earlier value, which is null if it was never set; the
	 * raw text is stored either way.
	 */
	public void setDateText(String dateText) {
		this.dateText = dateText;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		try {
			this.date = dateFormat.parse(this.dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setNewsId(int id) {
		newsId = id;
	}

}
