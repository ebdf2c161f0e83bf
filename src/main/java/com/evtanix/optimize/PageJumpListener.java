package com.evtanix.optimize;

/**
 * 界面跳转通知：页面 id 为跳转到的页面(如广告位随页面切换，见 AdView)。
 */
public interface PageJumpListener {

	void onPageJump(int id);
}
