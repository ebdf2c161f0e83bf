package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqZjhk;

/**
 * Holds one list row of the GuoJinRzrqZjhk screen: its data cell, its position and its view.
 */
public class RzrqItemHolder {
	final GuoJinRzrqZjhk zjhk;
	public CellItem data;
	public int index;
	public View view;

	private RzrqItemHolder(GuoJinRzrqZjhk guojinrzrqzjhk) {
		zjhk = guojinrzrqzjhk;
	}

	/**
	 * The watcher argument only picks this overload; it is not stored.
	 */
	public RzrqItemHolder(GuoJinRzrqZjhk guojinrzrqzjhk, ZjhkCodeWatcher zjhkcodewatcher) {
		this(guojinrzrqzjhk);
	}
}
