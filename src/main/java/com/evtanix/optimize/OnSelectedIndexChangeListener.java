package com.evtanix.optimize;

/**
 * Notified when the selected index changes.
 */
public interface OnSelectedIndexChangeListener
{
	/**
	 * @param index
	 *            int 下标
	 */
	abstract void onSelectedIndexChange(int index);
}
