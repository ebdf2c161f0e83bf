/*
 * Single callback with no arguments or result; each implementer decides what state it keeps.
 */
package com.evtanix.optimize;

/**
 * 可以保存自身状态(如列表位置)的页面组件，BasePage.savePageStates 逐个调用。
 */
public interface SavablePage {

	void savePageState();
}
