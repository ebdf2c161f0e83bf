package com.evtanix.optimize;

/**
 * 金斗攒(JDZ)页面的两个标签：ZIXUN 资讯，LICAI 理财。序号即 ViewSwitcher 中子视图的序号。
 */
public enum PageTab {
	ZIXUN, LICAI
}
