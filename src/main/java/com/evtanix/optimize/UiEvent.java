/*
 * A Request whose execute sends MSG_BACK to the UI manager's onMessage; the type argument is only
 * handed to Request.
 */
package com.evtanix.optimize;

/**
 * 返回事件：关闭当前页面(对话框页面)，回到页面栈中的上一页，与按返回键相同。
 */
public class UiEvent extends Request {

	/** AbstractUIManager.onMessage 中表示返回的消息号 */
	public static final int MSG_BACK = 4;

	public UiEvent(int type) {
		super(type);
	}

	@Override
	protected void execute(AbstractUIManager uiManager) {
		uiManager.onMessage(MSG_BACK);
	}
}
