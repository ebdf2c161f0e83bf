/*
 * Holds a request type, a target and optional payloads for the UI manager. The base execute does
 * nothing, so subclasses override execute to act on the request.
 */
package com.evtanix.optimize;

/**
 * 全局事件请求的基类。由 AppContext.dispatchEvent 交给 RequestSender，在界面线程上送到当前的
 * AbstractUIManager。type 是请求的类型参数(构造时的第一个参数)，action 是请求的目标，页面请求
 * 时就是目标页面id，没有目标时为 -1。
 */
public class Request {

	/**
	 * Set once in the constructor; there is no setter.
	 */
	protected int type;

	protected int action = -1;

	/** 随请求带给目标页面的参数，页面在 parseRuntimeParam 中收到 */
	protected RuntimeParam param;

	/**
	 * Stored and returned unchanged; this class never reads it.
	 */
	protected Object extraData;

	public Request(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public int getAction() {
		return action;
	}

	public void setParam(RuntimeParam param) {
		this.param = param;
	}

	public RuntimeParam getParam() {
		return param;
	}

	public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}

	public Object getExtraData() {
		return extraData;
	}

	/**
	 * 在界面线程上由 RequestSender 调用，把请求交给界面管理器。基类不做任何事。
	 */
	protected void execute(AbstractUIManager uiManager) {
	}
}
