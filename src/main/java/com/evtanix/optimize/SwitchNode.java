/*
 * Setting node that reports the fixed kind code 3005 for every instance.
 */
package com.evtanix.optimize;

/**
 * 开关设置节点，由 NodeFactory 按页面配置的类型创建。
 */
public class SwitchNode extends ViewNode {

	@Override
	public int getKind() {
		return 3005;
	}
}
