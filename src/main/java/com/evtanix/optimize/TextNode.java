/*
 * Overrides getKind to return the node kind 3004 and adds nothing else to ViewNode.
 */
package com.evtanix.optimize;

/**
 * 文本设置节点，由 NodeFactory 按页面配置的类型创建。
 */
public class TextNode extends ViewNode {

	@Override
	public int getKind() {
		return 3004;
	}
}
