/*
 * onResult reports an int outcome of the check and onFinish signals its end.
 */
package com.evtanix.optimize;

/**
 * 启动页网络检查的回调。
 */
public interface LogoCallback {
	void onResult(int value);

	void onFinish();
}
