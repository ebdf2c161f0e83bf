/*
 * One no-argument callback; it carries no data about which item fired.
 */
package com.evtanix.optimize;

/**
 * 图表工具条底部按钮(指标设置)被点时通知登记的监听者
 */
public interface ItemClickListener {

	void onItemClick();
}
