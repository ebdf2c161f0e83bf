/*
 * An immutable pair of texts for a two-line row. Nothing here rejects a null hint.
 */
package com.evtanix.optimize;

/**
 * 两行的列表项(view_list_item_twoline)：标题和可选的说明
 */
public class TwoLineItem {

	private final String title;
	private final String hint;

	public TwoLineItem(String title, String hint) {
		this.title = title;
		this.hint = hint;
	}

	public String getTitle() {
		return title;
	}

	public String getHint() {
		return hint;
	}
}
