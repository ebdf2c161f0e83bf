/*
 * Key listener attached to the navigation bar that consumes no keys.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.wjs.FirstPageNaviBarWJS;

public class NaviBarKeyListener implements View.OnKeyListener {

	final FirstPageNaviBarWJS navBar;
	public NaviBarKeyListener(FirstPageNaviBarWJS firstPageNaviBarWJS) {
		this.navBar = firstPageNaviBarWJS;
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false lets every key event go on to the view's normal handling.
		return false;
	}

}
