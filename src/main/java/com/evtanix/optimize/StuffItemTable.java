/*
 * A StuffTable that also keeps an ordered list of StuffItem objects; getItems returns the live
 * list, so changes made to it show up in the table.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

public class StuffItemTable extends StuffTable {

	private ArrayList items = new ArrayList();

	public StuffItemTable() {
		super();
	}

	public boolean addItem(StuffItem item) {
		return this.items.add(item);
	}
	
	public ArrayList getItems() {
		return this.items;
	}

}
