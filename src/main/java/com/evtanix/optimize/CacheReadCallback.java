/*
 * Connects a local cache to the owning CurveDataManager. request builds a LoadResult that holds
 * K-line data loaded from the cache for the first CurveRequest in the list passed as flag, keyed
 * by startDate. onResult unwraps that LoadResult and passes its ChartStyle, with the request list,
 * to CurveDataManager.handleCachedCurve. onEvent goes the other way and writes newly received data
 * into the CacheStore: K-line data for category 0 and raw bytes for category 1. Both flag and
 * result must be CopyOnWriteArrayList<CurveRequest> for the casts to succeed.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

import java.util.concurrent.CopyOnWriteArrayList;

class CacheReadCallback implements RequestCallback {
	final CurveDataManager owner;

	CacheReadCallback(CurveDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int type, Object requestKey, Object result) {
		// The key must be the LoadResult built by buildCacheResult, and result is passed on as the
		// request list.
		onCacheRead(type, (LoadResult) requestKey, result);
	}

	@Override
	public Object request(String startDate, int minK, Object flag) {
		return buildCacheResult(startDate, minK, flag);
	}

	public LoadResult buildCacheResult(String startDate, int minK, Object flag) {
		CopyOnWriteArrayList<CurveRequest> requests = (CopyOnWriteArrayList<CurveRequest>) flag;

		// Only element 0 is read, so the list must hold at least one request or get(0) throws.
		CurveRequest request = requests.get(0);

		// 从本地缓存加载数据
		ChartStyle block = CurveDataHelper.loadKlineData(request);

		LoadResult requestKey = new LoadResult();
		requestKey.setResult(block);
		requestKey.setKey(startDate);
		return requestKey;
	}

	public void onCacheRead(int type, LoadResult requestKey, Object result) {
		// block stays null when the key is null or its result is not a ChartStyle, and that null
		// is still handed on.
		ChartStyle block = null;
		if (requestKey != null) {
			Object b = requestKey.getResult();
			if (b instanceof ChartStyle) {
				block = (ChartStyle) b;
			}
		}

		CopyOnWriteArrayList<CurveRequest> requests = (CopyOnWriteArrayList<CurveRequest>) result;

		Logger.info("curvedata", "readCacheCallback_callBack");
		CurveDataManager.handleCachedCurve(owner, block, requests);

	}

	@Override
	public void onEvent(String key, int code, LoadResult resultWrapper, Object object) {
		CurveRequest request = (CurveRequest) object;

		ChartStyle resultData = null;
		if (resultWrapper != null) {
			Object object2 = resultWrapper.getResult();
			if (object2 instanceof ChartStyle) {
				resultData = (ChartStyle) object2;
			}
		}

		CacheStore cache = AppContext.getProxyHelper();

		if (cache != null && request != null && resultData != null) {
			if (request.getCategory() == 0) {
				// resultData is non-null here, as the enclosing check skips results whose
				// wrapper held no ChartStyle.
				int period = CurveDataHelper.getIntValue(resultData);
				// An Integer stored under key 32769 overrides the helper's period, and a value of
				// any other type there is ignored.
				if (resultData.hasValue(32769)) {
					Object obj = resultData.getValue(32769);
					if (obj instanceof Integer) {
						period = (Integer) obj;
					}
				}

				// Only period 5 with at least 10 bars is saved, so period 5 with 9 bars is
				// skipped.
				if (period == 5 && resultData.getDataCount() >= 10)
					cache.saveKline(HexinApplication.getInstance(), CurveDataHelper.getNameValue(resultData),
							period, resultData);
			} else if (request.getCategory() == 1) {
				// 保存分时数据到本地
				byte[] rsp = resultData.getBytes();
				if (rsp != null) {
					// The payload is copied into a new array, so the saved bytes are separate from
					// the array inside resultData.
					byte[] data = new byte[rsp.length];
					System.arraycopy(rsp, 0, data, 0, data.length);
					if (cache != null && data != null) {
						cache.saveFenshi(request.getStockCode(), data);
					}
				}
			}
		}

	}

}
