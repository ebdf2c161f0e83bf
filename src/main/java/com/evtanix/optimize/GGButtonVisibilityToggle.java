/*
 * Swaps which of the GGButton's add and sub buttons is shown. The swap happens only when
 * expectedTag equals actualTag, so a toggle built with mismatched tags does nothing when run.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonVisibilityToggle implements Runnable {
	
	final GGButton button;
	final String expectedTag;
	final String actualTag;
	final boolean visible;
	
	public GGButtonVisibilityToggle(GGButton button, String expectedTag, String actualTag, boolean visible) {
		this.button = button;
		this.expectedTag = expectedTag;
		this.actualTag = actualTag;
		this.visible = visible;
	}

	public void run() {
		// A null expectedTag always skips the swap. visible true shows the sub button and hides
		// the add button; false does the reverse.
		if ((this.expectedTag != null) && (this.expectedTag.equals(this.actualTag))) {
			if (this.visible) {
				GGButton.getAddButton(button).setVisibility(View.INVISIBLE);
				GGButton.getSubButton(button).setVisibility(View.VISIBLE);
			} else {
				GGButton.getAddButton(button).setVisibility(View.VISIBLE);
				GGButton.getSubButton(button).setVisibility(View.INVISIBLE);
			}
		}
		
	}
}
