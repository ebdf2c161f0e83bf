package com.evtanix.optimize;

import java.util.HashMap;

/**
 * One curve data request of a chart unit: the curve page (category), the curve type, the tech
 * id, the receiving unit's request id and the request parameters ("stockcode", "period",
 * "quan" ...).
 */
public class DataSeries {

	private int id;
	private int pageId;
	private int techId;
	private int type;
	private boolean main;
	private boolean autoRequest;
	private boolean requested;
	private int runtimeState;
	private Object extras;
	private HashMap params = new HashMap();
	private ChartHost receiver;

	/** Request id of the unit that receives the data. */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** Curve page id (the CurveGroup id of curve.xml). */
	public int getCategoryId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public int getTechId() {
		return techId;
	}

	public void setTechId(int techId) {
		this.techId = techId;
	}

	/** Curve type (period id). */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** True for the series of the main chart unit. */
	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}

	public boolean isAutoRequest() {
		return autoRequest;
	}

	public void setAutoRequest(boolean autoRequest) {
		this.autoRequest = autoRequest;
	}

	/** Marks the series as sent. */
	public void onRequested() {
		requested = true;
	}

	public boolean isFlagged() {
		return requested;
	}

	public int getRuntimeState() {
		return runtimeState;
	}

	public void setRuntimeState(int runtimeState) {
		this.runtimeState = runtimeState;
	}

	public Object getExtras() {
		return extras;
	}

	public void setExtras(Object extras) {
		this.extras = extras;
	}

	public HashMap getParams() {
		return params;
	}

	public void setParams(HashMap params) {
		this.params = params;
	}

	public ChartHost getReceiver() {
		return receiver;
	}

	public void setReceiver(ChartHost receiver) {
		this.receiver = receiver;
	}
}
