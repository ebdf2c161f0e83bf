/*
 * Main-chart data receiver for CurveDataManager. receive matches a ChartStyle response to its
 * request through owner.requestStore and forwards it to handleResponse. It turns a DataRecord
 * response into an error CurveSession with code 2 and reports it through owner.dataCallback.
 * requestMainData reads the model's data offset, plus the last index when the request is loaded.
 * For each value it either passes an indexed tech request to the manager (4) or sends a text
 * command (0 or 1). That command is built from the tech request's parameter map and the session's
 * trade config.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

class CurveMainRequest implements DataReceiver {
	final CurveDataManager owner;

	public CurveMainRequest(CurveDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void receive(ResponseBase response) {
		Logger.info("curvedata", "CurveMainUintRequest_receive:come = true");

		if (response instanceof ChartStyle) {
			CurveRequest request = owner.requestStore.findRequest((ChartStyle) response, true);
			CurveDataManager.handleResponse(owner, response, request);
		} else if (response instanceof DataRecord) {
			CurveRequest request = owner.requestStore.findRequestById((DataRecord) response, true);
			DataRecord msg = (DataRecord) response;

			// The default message is used when the record has no content. The error is delivered
			// only if the request and its tech request are found.
			String message = "错误提示";

			if (msg.getContent() != null) {
				message = msg.getContent();

			}
			ErrorInfo ei = new ErrorInfo(2, message);

			CurveSession session = new CurveSession(ei);
			if (request != null && request.getTechRequest() != null) {
				owner.dataCallback.notifyTextStruct(request.getTechRequest().getId(), session);
				Logger.info("curvedata", "curvedataCurveMainUintRequest_receive_StuffTextStruct");
			}
		}
	}

	@Override
	public void request() {

	}

	/**
	 * 按数据来源发起主图数据请求，返回是否已发送文本请求。
	 */
	public boolean requestMainData(CurveRequest request) {
		boolean res = false;
		Vector<Integer> types = new Vector<Integer>();

		CurveDataSet model = request.getModelData();
		if (model != null) {
			int dataFrom = request.getModelData().getDataOffset();

			types.add(dataFrom);

			// A loaded request whose last index is not -1 gets a second pass: offset 0 with last
			// index 4 first sends the text command, then the indexed tech request.
			if (request.isLoaded() && request.getModelData().getLastIndex() != -1) {
				types.add(model.getLastIndex());
			}

			for (int requestType : types) {
				Logger.debug("curvedata", "CurveMainUintRequest_requestType:dataFrom == " + requestType);
				switch (requestType) {
				case 4:
					Hashtable<Integer, Integer> hashtable = model.getIndexMap();
					if (hashtable != null) {
						CurveDataManager.handleTechRequest(owner, request, hashtable.get(requestType));
					}
					break;
				case 0:
				case 1:
					// res keeps only the outcome of the last text request in the loop.
					res = requestCustomText(request);
					break;
				}
			}

		}
		return res;

	}

	private boolean requestCustomText(CurveRequest request) {
		boolean requsetTag = false;

		String requestText = "";
		// With no user session nothing is sent and false is returned.
		if (AppContext.getUserSession() == null) {
			Logger.error("curvedata", "curvedata_requestCustom:getmRuntimeDataManager NULL");
		} else {
			ChartPadding config = AppContext.getUserSession().getTradeConfig();

			HashMap map = request.getTechRequest().getParams();
			long enddate = 0;

			// When there is no "date" parameter, enddate stays 0 and no klineendtime line is
			// appended.
			if (map.containsKey("date")) {
				enddate = Long.parseLong((String) map.get("date"));
			}

			String code = null;
			if (map.containsKey("stockcode")) {
				code = (String) map.get("stockcode");
			}

			// No command is sent without a "stockcode" parameter.
			if (code != null) {

				int klineCount = 0;
				if (request.getCategory() == 0) {

					// A limit of 0 falls back to the cache page size, and the count is written
					// negated: limit 120 gives "klinecount=-120".
					klineCount = request.getLimit();
					if (klineCount == 0) {
						klineCount = CacheManager.getPageSize();
					}

					int period = config.getBarCount();
					// A "period" parameter overrides the bar count and is also stored back into
					// the config.
					if (map.containsKey("period")) {
						period = Integer.valueOf((String) map.get("period"));
						config.setBarCount(period);
					}

					// owner.mode is shared manager state. It is taken from the config's left
					// padding, a "quan" parameter overrides it, and it picks the fuquan tag.
					owner.mode = config.getLeftPadding();
					if (map.containsKey("quan")) {
						owner.mode = Integer.valueOf((String) map.get("quan"));
					}

					String quan = "";
					// The fuquan tag is added only for periods that PeriodUtils supports.
					// Otherwise quan is an empty string.
					if (PeriodUtils.isSupportedPeriod(period)) {
						quan = CurveDataHelper.getFuquanTag(owner.mode);
					}
					requestText = "\r\nstockcode=" + code + "\r\n" + "klinecount=-" + klineCount + "\r\n" + "klineperiod="
							+ period + "\r\n" + quan + (enddate == 0 ? "" : "\r\nklineendtime=" + enddate);

					Logger.info("curvedata", "U1_____klineCount =" + klineCount + " quan=" + quan + " code =" + code
							+ " period=" + period);
				} else if (request.getCategory() == 1) {

					requestText = "\r\nstockcode=" + code;
				}

				request.loadMode = 2;
				Logger.info("curvedata", "CurveMainUintRequest_requestText = " + requestText);

				AppContext.sendTextCommandSync(owner.firstIndex, owner.lastIndex, nextRequestId(), requestText);

				requsetTag = true;

			}
		}

		return requsetTag;

	}

	private int nextRequestId() {
		int requestId = -1;
		try {
			// If registration fails, the exception is printed and -1 is returned, and the caller
			// still uses that id for the send.
			requestId = RequestRegistry.register(owner.indexHandler);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return requestId;
	}

}
