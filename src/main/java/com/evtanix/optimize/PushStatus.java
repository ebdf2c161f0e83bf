package com.evtanix.optimize;

/**
 * 一条推送消息的阅读状态：status 0 未读，1 已读（与 MessageCenter 的 SYNC_FLAG_UNREAD/READED 相同）。
 */
public class PushStatus {

	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;

	private final int id;
	private int status = STATUS_UNREAD;

	public PushStatus(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
