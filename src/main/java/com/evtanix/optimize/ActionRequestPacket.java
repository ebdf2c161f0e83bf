/*
 * A request message carrying a jump mode byte and, optionally, an int extra stored boxed as extra
 * data. prepare forwards to the inherited param only when one is set.
 */
package com.evtanix.optimize;

/**
 * 跳转到一个不在当前菜单/标签里的页面的请求(mode 为跳转方式，调用方都传 1)。
 * extra 是交给目标页面的附加值(见 Request.getExtraData)。
 */
public class ActionRequestPacket extends RequestMessage {

	private byte mode;

	public ActionRequestPacket(int type, int pageId, byte mode) {
		super(type, pageId);
		this.mode = mode;
	}

	public ActionRequestPacket(int type, int pageId, byte mode, int extra) {
		this(type, pageId, mode);
		setExtraData(Integer.valueOf(extra));
	}

	public byte getMode() {
		return mode;
	}

	/**
	 * 把所带参数标记为股票条目参数(见 RuntimeParam.prepare)
	 */
	public void prepare() {
		if (param != null) {
			param.prepare();
		}
	}
}
