/*
 * Holds a label and a count for one option, tied to a transaction. Its fields are read and written
 * only through static accessors that take the instance, and both setters return the value they
 * stored.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class PopupOption {
	private String label;
	private int count;
	final GuoJinRzrqTransaction transaction;
	public PopupOption(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
	}
	public static int getCount(PopupOption p) {
		return p.count;
	}
	public static int setCount(PopupOption p, int count) {
		p.count = count;
		return count;
	}
	public static String setLabel(PopupOption p, String s) {
		p.label = s;
		return s;
	}
	public static String getLabel(PopupOption p) {
		return p.label;
	}
}
