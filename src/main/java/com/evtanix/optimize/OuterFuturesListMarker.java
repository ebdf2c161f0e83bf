package com.evtanix.optimize;

/**
 * 只用来区分 OuterFuturesListAdapter 的公开构造函数与私有构造函数(调用方传 null)
 */
public final class OuterFuturesListMarker {
	private OuterFuturesListMarker() {
	}
}
