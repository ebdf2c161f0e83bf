/*
 * Holds one row of the DYHZJGLFirstpage list; FirstpageListAdapter draws type 0 as a disabled
 * title and any other type as a menu entry.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.dyh.DYHZJGLFirstpage;

public class FirstpageItem {
	public FirstpageItem(DYHZJGLFirstpage dyhzjglFirstpage, String string, int i) {
		this.firstpage = dyhzjglFirstpage;
		this.text = string;
		this.type = i;
	}

	final DYHZJGLFirstpage firstpage;
	public String text;
	public int type; // 0 表示标题，其他表示一般item
}
