/*
 * Read state and payload of one push message. The id is fixed at construction, while status, type
 * and texts are set afterwards. A new instance starts as STATUS_UNREAD with type 0.
 */
package com.evtanix.optimize;

/**
 * 一条推送消息的阅读状态：status 0 未读，1 已读（与 MessageCenter 的 SYNC_FLAG_UNREAD/READED 相同）。
 */
public class PushStatus {

	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;

	private final int id;
	private int status = STATUS_UNREAD;
	/** 0 个股消息(打开 stockCode 的个股页)，1 资讯(打开 articleSeq 的文章) */
	private int type;
	private String stockCode;
	private String articleSeq;
	private String content;

	public PushStatus(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Any int is accepted; only 0 and 1 are named constants here.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getArticleSeq() {
		return articleSeq;
	}

	public void setArticleSeq(String articleSeq) {
		this.articleSeq = articleSeq;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
