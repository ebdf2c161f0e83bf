package com.evtanix.optimize;

/**
 * 用于区分StockCJMXAdapter构造函数的标志类
 */
public class CJMXAdapterMarker {
}
