package com.evtanix.optimize;

/**
 * 接收一个整数数组(如列顺序)的变化。
 */
public interface IntArrayListener {

	/**
	 * @param isChanged    数组是否变了
	 * @param changedArray 新的数组
	 */
	void onArrayChanged(boolean isChanged, int[] changedArray);
}
