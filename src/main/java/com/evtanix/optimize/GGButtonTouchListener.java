/*
 * Closes the button's popup on any touch and returns true, consuming every touch event so the
 * touched view gets no further handling.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonTouchListener implements View.OnTouchListener {
	
	final GGButton button;

	public GGButtonTouchListener(GGButton button)
	{
		this.button = button;
		
	}
	
	public boolean onTouch(View v, MotionEvent event)
	{
		if (GGButton.getPopupWindow(button) != null) { 
			GGButton.getPopupWindow(button).dismiss();
		}
		
		return true;
	}


}
