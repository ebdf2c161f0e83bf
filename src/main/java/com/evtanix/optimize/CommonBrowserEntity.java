package com.evtanix.optimize;

/**
 * 通用浏览页的打开参数(RuntimeParam 类型 19)：页面标题和要加载的地址。
 */
public class CommonBrowserEntity {
	public String title;
	public String url;
}
