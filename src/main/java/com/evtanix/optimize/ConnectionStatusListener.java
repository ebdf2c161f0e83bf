package com.evtanix.optimize;

/**
 * Callbacks from the communication layer; implementations may be called off the UI thread.
 */
public interface ConnectionStatusListener {

	/**
	 * 连接状态更新
	 * @param packageId packageId
	 * @param status status值大于0的表示正在处理
	 */
	void onStatusUpdate(int packageId, int status);

	/**
	 * 录入某个请求的连接状态
	 * @param packageId
	 * @param mode
	 */
	void onRequestStart(int packageId, int mode);
}
