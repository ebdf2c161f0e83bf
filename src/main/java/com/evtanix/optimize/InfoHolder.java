/*
 * Holds a title and a content string, each set through a setter, together with the KFSJJdqde
 * screen it was created for.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

public class InfoHolder {
	private String title;
	private String content;
	final KFSJJdqde owner;

	public void setTitle(String str) {
		title = str;
	}

	public void setContent(String str) {
		content = str;
	}

	public InfoHolder(KFSJJdqde kFSJJdqde) {
		owner = kFSJJdqde;
	}
}
