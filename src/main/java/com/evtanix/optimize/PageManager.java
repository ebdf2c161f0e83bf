package com.evtanix.optimize;

/**
 * 页面管理入口，由框架创建并交给 AppContext.init。
 */
public class PageManager {
}
