/*
 * Popup dismiss listener that holds a GGButton; its onDismiss does nothing.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;

public class GGButtonDismissListener implements PopupWindow.OnDismissListener {

	final GGButton button;
	
	public GGButtonDismissListener(GGButton button) {
		this.button = button;
		
	}

	public void onDismiss() {
		
	}

}
