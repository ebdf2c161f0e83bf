package com.evtanix.optimize;

/**
 * 弹框显示、关闭时通知宿主(如价格明细框打开时宿主暂停自己的刷新)
 */
public interface DialogVisibilityListener {

	void onShow();

	void onDismiss();
}
