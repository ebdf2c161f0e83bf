/*
 * Holds one XinSBTransaction and passes request() straight through to it, with no state of its
 * own.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 三板委托面板的请求助手：按当前代码与价格重新请求行情与可买数量。
 */
public class RequestHelper {

	final XinSBTransaction transaction;

	public RequestHelper(XinSBTransaction s) {
		transaction = s;
	}

	public void request() {
		transaction.request();
	}
}
