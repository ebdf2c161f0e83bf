/*
 * Sub-chart data receiver for CurveDataManager that also acts as the SelectionCallback for product
 * authorization. receive works like the main-chart receiver but passes false to the request store
 * lookups. requestSubData chooses a path from the model's data offset: 2 or 3 sends a charge tech
 * text command, and 4 or 5 goes through requestAuthTech. Types 7136 to 7139 are resolved by a
 * CloudTechTask on TaskExecutor, either right away or, once an authorization request has started,
 * through onItemChosen. Other types go to CurveDataManager.handleTechRequest.
 */
package com.evtanix.optimize;

class CurveSubRequest implements DataReceiver, SelectionCallback {
	final CurveDataManager owner;

	public CurveSubRequest(CurveDataManager owner) {
		this.owner = owner;
	}

	/**
	 * Registers owner.stockHandler for a new id. A RequestException is printed and -1 is returned.
	 */
	private int nextRequestId() {
		int requestId = -1;
		try {
			requestId = RequestRegistry.register(owner.stockHandler);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	@Override
	public void receive(ResponseBase response) {
		Logger.info("curvedata", "CurveSubUintRequest_receive:come = true");
		if (response instanceof ChartStyle) {
			// The lookup flag is false here, while the main-chart receiver passes true.
			CurveRequest request = owner.requestStore.findRequest((ChartStyle) response, false);
			CurveDataManager.handleResponse(owner, response, request);
		} else if (response instanceof DataRecord) {
			DataRecord stockDataMessage = (DataRecord) response;
			CurveRequest request = owner.requestStore.findRequestById((DataRecord) response, false);

			String message = "错误提示";

			if (stockDataMessage.getContent() != null) {
				message = stockDataMessage.getContent();

			}
			ErrorInfo ei = new ErrorInfo(2, message);

			CurveSession session = new CurveSession(ei);
			if (request != null && request.getTechRequest() != null) {
				owner.dataCallback.notifyTextStruct(request.getTechRequest().getId(), session);
				Logger.info("curvedata", "curvedataCurveSubUintRequest_receive_StuffTextStruct");
			}
		}
	}

	@Override
	public void request() {
	}

	public boolean requestSubData(CurveRequest request) {
		boolean res = false;

		CurveDataSet model = request.getModelData();
		int dataFrom = 0;
		if (model != null) {
			dataFrom = request.getModelData().getDataOffset();
			Logger.debug("curvedata", "CurveSubUintRequest_requestType:dataFrom == " + dataFrom);
			switch (dataFrom) {
			case 2:
			case 3:
				// Only the charge path sets res, so offsets 4 and 5 return false even when a
				// request was started.
				res = requestChargeTech(request, model.getKeyCode());
				break;
			case 4:
			case 5:
				requestAuthTech(request, model.getKeyCode());
				break;
			}
		}
		return res;

	}

	private void requestTechByType(int type, CurveRequest request) {
		String name = null;
		// Codes outside 7136 to 7139 leave name null, and nothing is requested.
		switch (type) {
		case 7136:
			name = "macd";
			break;
		case 7137:
			name = "kdj";
			break;
		case 7138:
			name = "wr";
			break;
		case 7139:
			name = "rsi";
			break;
		}
		if (name != null) {
			requestCloudTech(request, name, type);
		}
	}

	private void requestCloudTech(CurveRequest request, String name, int type) {

		String code = request.getStockCode();
		// The period is passed as the task's data type, so the cloud file is fetched only for
		// period 5.
		int dataType = request.getPeriod();

		TaskExecutor.getInstance().execute(
				new CloudTechTask(this, dataType, code, name, request));
	}

	private void requestAuthTech(CurveRequest request, int type) {
		if (request != null) {
			if (type == 7136 || type == 7137 || type == 7138 || type == 7139) {

				UserInfo2 userInfo = AppContext.getLoginInfo();
				boolean tag;
				boolean isTrue;
				String userName;

				// With no login info, nothing at all is requested for these four types.
				if (userInfo != null) {
					userName = userInfo.getUserId();
					// 无账号或以 mt_ 开头的账号不做购买校验
					if (userName == null || userName.startsWith("mt_")) {
						isTrue = true;
					} else {
						isTrue = false;
					}
					if (!isTrue) {
						TradeConfig runtimeManager = AppContext.getUserSession();
						if (runtimeManager != null) {
							ProductAuthRequest authRequest = new ProductAuthRequest();
							int productId = -1;
							// A product id is chosen only when both the session flag and the
							// user's own permission for that type are false. For example, 7136
							// with neither gives 206.
							switch (type) {
							case 7136:
								if (!runtimeManager.isFlagK() && !userInfo.hasMacdAuth()) {
									productId = 206;

								}
								break;
							case 7137:
								if (!runtimeManager.isFlagL() && !userInfo.hasKdjAuth()) {
									productId = 213;
								}
								break;
							case 7138:
								if (!runtimeManager.isFlagM() && !userInfo.hasWrAuth()) {
									productId = 215;
								}
								break;
							case 7139:
								if (!runtimeManager.isFlagN() && !userInfo.hasRsiAuth()) {
									productId = 214;
								}

								break;
							}

							// this is passed as the SelectionCallback, and its onItemChosen
							// requests the cloud indicator for the type it receives.
							if (productId != -1) {
								authRequest.startRequest(this, productId, request,
										type);

								Logger.info("curvedata", "authBuy_requestOrder");
								tag = true;
							} else {
								tag = false;
							}
						} else {
							tag = false;
						}
					} else {
						tag = false;
					}

					// Every path that did not start an authorization request fetches the cloud
					// indicator right away.
					if (tag != true) {
						requestTechByType(type, request);
						Logger.info("curvedata", "U2_____requestCloundTech=cloud");
					}
				}
			} else {
				CurveDataManager.handleTechRequest(owner, request, type);
			}
		}
	}

	public boolean requestChargeTech(CurveRequest request, int mode) {
		boolean res = false;

		String requestText = null;
		String temp = CurveDataHelper.getTechTag(mode) + CurveDataHelper.getOnlineTimeSuffix(mode);

		// If both helpers give empty text, nothing is sent and false is returned.
		if (!temp.equals("")) {
			int klineCount;

			if (request.getCategory() == 0) {
				// Category 0 takes its bar count from the request offset and falls back to the
				// page size when the offset is zero or negative.
				klineCount = request.getOffset();
				if (klineCount <= 0) {
					klineCount = CacheManager.getPageSize();
				}

				requestText = "\r\nstockcode=" + request.getStockCode() + "\r\n" + "klinecount=-" + klineCount + "\r\n"
						+ temp + "\r\n" + "klineperiod=" + request.getPeriod();

				Logger.info("curvedata",
						"U2_____klineCount =" + klineCount + " code =" + request.getStockCode() + " period="
								+ request.getPeriod());
			} else if (request.getCategory() == 1) {

				requestText = "\r\nstockcode=" + request.getStockCode() + "\r\n" + temp;
			} else {
				// Categories other than 0 and 1 return false without sending anything.
				return false;
			}

			Logger.info("curvedata", "CurveSubUintRequest_requestChargeTech:requestText =" + requestText);

			AppContext.sendTextCommandSync(owner.firstIndex, owner.lastIndex, nextRequestId(), requestText);

			res = true;
		}
		return res;

	}

	@Override
	public void onItemChosen(CurveRequest request, int techType) {
		Logger.info("curvedata", "authBuy_notifyDataReceive:come");

		requestTechByType(techType, request);

	}
}
