/*
 * One method, close(), that takes no arguments and returns nothing.
 */
package com.evtanix.optimize;

/**
 * 浏览器没有可回退的页面时(返回键已退到第一页)通知宿主关闭，见 Browser.setBackStackClearListener。
 */
public interface ReloadCallback {

	void close();
}
