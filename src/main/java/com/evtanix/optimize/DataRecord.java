package com.evtanix.optimize;

/**
 * Text reply (kind 1): a text id the pages branch on, a title and the message content.
 */
public class DataRecord extends ResponseBase {
	private int code;
	private String title;
	private String content;

	public DataRecord(final Object type) {
		super();
		if (type instanceof Integer) {
			kind = ((Integer) type).intValue();
		}
	}

	void setText(final int code, final String title, final String content) {
		this.code = code;
		this.title = title;
		this.content = content;
	}

	// 文本id
	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/** 请求位置：发送时记下的请求标记，按应答的包号取回(ResponseBase.stamp)；没有为-1 */
	public int getPosition() {
		return (int) stamp;
	}
}
