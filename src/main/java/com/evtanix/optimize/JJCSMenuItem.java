/*
 * One JJCSFirstPage menu row: its label text and a type, where type 0 marks a non-clickable
 * section title.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.JJCSFirstPage;

public class JJCSMenuItem {

	public String label;
	public int type;
	
	final JJCSFirstPage page;
	
	public JJCSMenuItem(JJCSFirstPage page, String label,int type) {
		this.page = page;
		this.label = label;
		this.type = type;
	}
	
}
