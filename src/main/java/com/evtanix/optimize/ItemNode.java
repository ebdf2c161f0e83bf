/*
 * A ViewNode subclass that changes nothing but getKind, which returns 3006.
 */
package com.evtanix.optimize;

/**
 * 条目设置节点（子类型103），由 NodeFactory 按页面配置的类型创建。
 */
public class ItemNode extends ViewNode {

	@Override
	public int getKind() {
		return 3006;
	}
}
