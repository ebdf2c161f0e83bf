package com.evtanix.optimize;

/**
 * 外层滚动容器：内嵌列表按下时让它停止滚动，取消时恢复。
 */
public interface ScrollController {

	/**
	 * Passes one flag through: true lets the container scroll again, false stops it.
	 */
	void setScrollAble(boolean scrollAble);
}
