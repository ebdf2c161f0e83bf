/*
 * Node whose getKind reports 3009; it adds nothing else to ViewNode.
 */
package com.evtanix.optimize;

/**
 * 分组设置节点，由 NodeFactory 按页面配置的类型创建。
 */
public class GroupNode extends ViewNode {

	@Override
	public int getKind() {
		return 3009;
	}
}
