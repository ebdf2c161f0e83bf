package com.evtanix.optimize;

import com.evtanix.android.component.NewsGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资讯栏目列表（NewsGroup）中的一条新闻：seq、标题、时间、来源、链接及已读状态。
 * Push items carry a push type and message id; plain news items keep type -1.
 */
public class NewsItem {
	private String seq;
	private String title;
	private String ctime;
	private Date date;
	private String source;
	private String url;
	private int page;
	private boolean read;
	private int adType;
	private int adId;
	/** 自选股资讯：相关股票(name 列)的名称、代码和相关级别，及该股是否已在自选股中 */
	private String subject;
	private String stockCode;
	private int level;
	private boolean added;
	final NewsGroup newsGroup;

	public NewsItem(NewsGroup newsGroup) {
		this.newsGroup = newsGroup;
		// New items start as read until the read-state records say otherwise; -1 means no push item.
		read = true;
		adType = -1;
		adId = -1;
	}

	/** The news id is the item's seq (read-state records are keyed by it). */
	public String getNewsId() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The time as the feed sent it. */
	public String getTimeText() {
		return ctime;
	}

	/**
	 * Expects yyyy-MM-dd HH:mm:ss. On a parse failure the date stays as it was.
	 */
	public void setCtime(String ctime) {
		this.ctime = ctime;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			this.date = sf.parse(ctime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public Date getDate() {
		return date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/** The article link, recorded with the click history and opened by the content page. */
	public String getRecordKey() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/** The list page the item came from; read state is only tracked for the first pages. */
	public int getAge() {
		return page;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	/**
	 * 自选股资讯的 name 列："名称|代码|级别"，缺少的部分不设置(级别缺省为 0)。
	 */
	public void setName(String name) {
		if (name == null || "".equals(name)) {
			return;
		}
		String[] parts = name.split("\\|");
		subject = parts[0];
		if (parts.length > 1) {
			stockCode = parts[1];
		}
		if (parts.length > 2) {
			try {
				level = Integer.parseInt(parts[2].trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	public String getSubject() {
		return subject;
	}

	public String getStockCode() {
		return stockCode;
	}

	public int getLevel() {
		return level;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public int getAdType() {
		return adType;
	}

	public int getAdId() {
		return adId;
	}
}
