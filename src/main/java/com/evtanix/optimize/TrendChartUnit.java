/*
 * A chart host unit that requests one data series for a stock and, when data arrives, binds it to
 * the main segment, the floater and the axis views. onInit and requestData both build a DataSeries
 * that has this unit as receiver and carries the stock code and a fixed "quan" parameter. onInit
 * registers it with the given controller; requestData uses the shared CurveEventManager.
 * onReceiveData stores the session, sets the segment's range from the data count, applies the
 * series at the last point or at the cursor, then refreshes the view.
 */
package com.evtanix.optimize;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TrendChartUnit extends  ChartHost{

	@Override
	public void onInit(String defaultStcode, CurveEventManager controller) {
		super.onInit(defaultStcode, controller);
		// Set after the superclass init, so it replaces any period set there.
		currentPeriod = -1;
		// Nothing is requested until stock info with a name is present.
		if ((stockInfo != null) && (stockInfo.name != null)) {
			DataSeries series = new DataSeries();
			series.setPageId(pageId);
			series.setId(requestId);
			series.setTechId(currentTechId);
			series.setAutoRequest(true);
			HashMap params = new HashMap();
			params.put("stockcode", stockInfo.name);
			params.put("quan", String.valueOf(10));
			series.setParams(params);
			series.setReceiver(this);
			controller.addSeries(unitIndex, series);
			Log.i("FenshiUnit",
					"FenshiUnit_notifyCurveCtrlInitComplete():RID="
							+ requestId + ", mCurrentPeriod="
							+ currentPeriod + ", mCurrentTechId="
							+ currentTechId);
		}
	}

	@Override
	public void onReceiveData(CurveSession data) {
		super.onReceiveData(data);
		if (data != null) {
			Log.i("FenshiUnit",
					"FenshiUnit_receiveData():techid="
							+ data.getRequestId() + ",dataCount="
							+ data.getConfigCount());
			this.session = data;
			ChartContext ctx = session.getConfig();
			CurveSegment segement = session.getMainPart();
			CurveSeries series = session.getMainSeries();
			int nLastIndexTemp = -1;
			if ((segement != null) && (ctx != null)) {
				segement.setTarget(ctx);
				nLastIndexTemp = ctx.getDataCount();
				// The post-decrement passes the full count as the range end and leaves the last
				// index behind: 240 points give a range of 0 to 240 and index 239. Without a
				// segment or context, the index stays -1.
				setDisplayRange(segement, 0, nLastIndexTemp--);
			}
			if ((series != null) && (floater != null)) {
				floater.setModel(series);
				// The floater shows the last point when no cursor is visible, otherwise the point
				// under the cursor.
				if (!isCursorShown()) {
					series.applyParam(nLastIndexTemp, ctx);
				} else {
					series.applyParam(getCursorIndex(), ctx);
				}
			}
			CurveGraph graph = getCurveGraph();
			if (graph != null) {
				graph.refreshAxisPos();
				if (graph != null) {
					List axisViews = graph.getAxisViews();
					Iterator iterator = axisViews.iterator();
					while (iterator.hasNext()) {
						CurveScale scaleView = ((CurveScale) iterator
								.next());
						// Every axis view is bound to the same segment, which is null when the
						// session has no main part.
						scaleView.bindData(segement);
					}
				}
			}
			refreshView();
		}
	}

	@Override
	public void requestData(ClickHandler params) {
		if ((params != null) && (params.name != null)) {
			DataSeries series = new DataSeries();
			series.setPageId(pageId);
			series.setId(requestId);
			series.setTechId(currentTechId);
			series.setAutoRequest(true);
			HashMap map = new HashMap();
			map.put("stockcode", params.name);
			map.put("quan", String.valueOf(10));
			series.setParams(map);
			series.setReceiver(this);
			CurveEventManager.getInstance().requestSeries(unitIndex, series);
		}
	}

}
