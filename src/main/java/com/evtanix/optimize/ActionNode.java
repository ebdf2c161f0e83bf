/*
 * A ViewNode that reports kind 3008 and adds nothing else.
 */
package com.evtanix.optimize;

/**
 * 动作设置节点，由 NodeFactory 按页面配置的类型创建。
 */
public class ActionNode extends ViewNode {

	@Override
	public int getKind() {
		return 3008;
	}
}
