/*
 * Append-only int list on an array that doubles when full; e.g. capacity 3 becomes 6 at the fourth
 * add.
 */
package com.evtanix.optimize;

/**
 * 可增长的 int 列表，按加入顺序保存。
 */
public class IntList {
	private int[] values;
	private int size;

	public IntList(int capacity) {
		// A capacity of 0 or less becomes 4, so doubling never starts from zero.
		values = new int[capacity > 0 ? capacity : 4];
	}

	public void add(int value) {
		if (size == values.length) {
			int[] grown = new int[values.length * 2];
			System.arraycopy(values, 0, grown, 0, size);
			values = grown;
		}
		values[size++] = value;
	}

	public int get(int index) {
		if (index < 0 || index >= size) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return values[index];
	}

	public int size() {
		return size;
	}
}
