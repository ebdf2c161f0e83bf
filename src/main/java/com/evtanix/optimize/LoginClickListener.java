/*
 * View click listener that has the owning login page prompt for login on every click.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.JDZZXYYBLoginXINAN;

public class LoginClickListener implements View.OnClickListener {
	
	final JDZZXYYBLoginXINAN owner;
	
	public LoginClickListener(JDZZXYYBLoginXINAN owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		JDZZXYYBLoginXINAN.promptLogin(owner);
	}

}
