package com.evtanix.optimize;

/**
 * 资讯/推荐等 HTTP 请求的回调：解析好的结构数据和请求状态(2 成功，4 请求失败，5 超时，6 网络异常，7 数据异常，8 缓存已加载)。
 */
public interface StructListener {

	/** 请求状态改变；可能在后台线程回调 */
	void changeInfoStatus(int status);

	/** 解析出的结构数据；在后台线程回调 */
	void handleStruct(ParseResult2 struct);
}
