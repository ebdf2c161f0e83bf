/*
 * run asks the manager to build a request string and passes it to the capital view's
 * requesthangqing.
 */
package com.evtanix.optimize;

/**
 * 持仓数据到达后延迟执行：按当前持仓股票列表向页面请求一次行情。
 * (原来和 NetworkChecker 的 RefreshTask 同名，是另一个类)
 */
class TradeCapitalRefreshTask implements Runnable {

	final TradeCapitalManager manager;

	TradeCapitalRefreshTask(TradeCapitalManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		String request = manager.buildStockListRequest();
		// The request is skipped when the manager builds none or has no view.
		if (request != null && manager.capitalView != null) {
			manager.capitalView.requesthangqing(request);
		}
	}
}
