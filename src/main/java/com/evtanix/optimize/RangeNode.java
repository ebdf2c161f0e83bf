/*
 * View node whose only override reports kind 3007.
 */
package com.evtanix.optimize;

/**
 * 范围设置节点（子类型102），由 NodeFactory 按页面配置的类型创建。
 */
public class RangeNode extends ViewNode {

	@Override
	public int getKind() {
		return 3007;
	}
}
