/*
 * Hides the login pass-type edit field with View.GONE, so it also takes no layout space.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

public class HideLoginViewRunnable implements Runnable {

	WeituoLogin login;

	public void run() {
		WeituoLogin.getPassTypeEdit(login).setVisibility(View.GONE);
	}
}
