/*
 * Vector of untyped elements; callers cast what they take out, and Vector's methods are
 * synchronized.
 */
package com.evtanix.optimize;

import java.util.Vector;

/**
 * 通用列表（Vector）：服务器列表、菜单子项、代码/名称列表等都放在这里，取出时由调用方强转。
 */
public class StringList extends Vector<Object> {

	public StringList() {
		super();
	}

	public StringList(int capacity) {
		super(capacity);
	}
}
