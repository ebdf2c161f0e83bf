/*
 * Carries a reply's title, content, money-based type and buy type onto the page's queue through
 * post. It then has the owning receiver build and show the confirm dialog there.
 */
package com.evtanix.optimize;

class AddConditionDialogRunnable implements Runnable {
	final AddConditionReceiver owner;
	final String title;
	final String content;
	final int type;
	final String extra;

	AddConditionDialogRunnable(AddConditionReceiver owner, String title, String content, int type, String extra) {
		this.owner = owner;
		this.title = title;
		this.content = content;
		this.type = type;
		this.extra = extra;
	}
	@Override
	public void run() {
		owner.showConfirmDialog(title, content, type, extra);
	}
}
