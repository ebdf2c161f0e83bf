package com.evtanix.optimize;

/**
 * 西南理财页面的三个标签：YHLC 银行理财，JJ 基金理财，XNLC 西南理财。序号即单选按钮与翻页视图的序号。
 */
public enum FinanceTab {
	YHLC, JJ, XNLC
}
