/*
 * Background task that loads curve data for one request and reports back through the owner's
 * handler. For a main-board request with a stock code, it asks the CurveDataManager2 singleton to
 * load the model from the request's code, period, model code and market. It then posts a type 1
 * CurveMessage carrying that data, with techType as the index. Any other request posts a type 2
 * message that carries only the request.
 */
package com.evtanix.optimize;

import android.os.Message;

class NetDataTask implements Runnable {
	final CurveDataManager owner;
	final CurveRequest request;
	final int techType;
	final int totalCount;
	final int flag;

	NetDataTask(CurveDataManager owner, CurveRequest request, int techType, int totalCount, int flag) {
		this.owner = owner;
		this.request = request;
		this.techType = techType;
		this.totalCount = totalCount;
		this.flag = flag;
	}

	@Override
	public void run() {
		if (owner.isMainBoardRequest(request)) {
			// A main-board request without a stock code posts no message at all.
			if (request.getStockCode() != null) {
				// 请求主板代码数据
				String mainCode = request.getStockCode();

				int mainPeriod = request.getPeriod();

				CurveDataManager2 mainboardDataManager = CurveDataManager2.getInstance();

				String questionCode = request.getModelData().getCode();

				String netPeriod = request.getModelData().getMarket();

				CurveDataSet mainModel = request.getModelData();

				Logger.info("curvedata", "_____requestNetData:in_techType = " + techType + " needTotalKlineCount="
						+ totalCount);

				CurveData data = mainboardDataManager.loadCurveModel(questionCode, mainCode, mainPeriod,
						techType, netPeriod, totalCount, flag, mainModel);

				Message msg = owner.handler.obtainMessage();
				CurveMessage res = new CurveMessage(owner);
				res.request = request;
				res.param = data;
				res.index = techType;
				res.type = 1;
				msg.obj = res;
				msg.sendToTarget();
			}
		} else {
			Message msg = owner.handler.obtainMessage();
			CurveMessage res = new CurveMessage(owner);
			res.request = request;
			res.type = 2;
			msg.obj = res;
			msg.sendToTarget();
		}
	}
}
