/*
 * A mutable record whose three text fields are set together in the constructor and may be changed
 * later.
 */
package com.evtanix.optimize;

/**
 * 一条用户操作记录（行为统计）：内容、时间、用户名。
 */
public class OperationEntry {
	public String content;
	public String time;
	public String userName;

	public OperationEntry(String content, String time, String userName) {
		this.content = content;
		this.time = time;
		this.userName = userName;
	}
}
