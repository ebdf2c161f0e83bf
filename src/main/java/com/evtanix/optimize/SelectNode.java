/*
 * Adds nothing to ViewNode but the kind code 3003 returned by getKind.
 */
package com.evtanix.optimize;

/**
 * 选择项设置节点（单选/多选列表），由 NodeFactory 按页面配置的类型创建。
 */
public class SelectNode extends ViewNode {

	@Override
	public int getKind() {
		return 3003;
	}
}
