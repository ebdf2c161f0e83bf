/*
 * Runnable that chooses which of the owner's two buttons shows. When visible is true the operation
 * button is shown and the normal button hidden; otherwise the reverse.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.wjs.GGButtonWJS;

public class ButtonVisibilityTask implements Runnable {
	final GGButtonWJS owner;
	final String targetCode;
	final String currentCode;
	final boolean visible;
	public ButtonVisibilityTask(GGButtonWJS ggButtonWJS, String desCode, String currentCode, boolean isOperation) {
		this.owner = ggButtonWJS;
		this.targetCode = desCode;
		this.currentCode = currentCode;
		this.visible = isOperation;
	}

	@Override
	public void run() {
		// It acts only when both codes match, so a null target code or a different current code
		// leaves both buttons as they are.
		if (targetCode == null || !targetCode.equals(currentCode)) {
			return;
		}
		if (visible) {
			GGButtonWJS.getNormalButton(owner).setVisibility(View.INVISIBLE);
			GGButtonWJS.getOperationButton(owner).setVisibility(View.VISIBLE);
		} else {
			GGButtonWJS.getNormalButton(owner).setVisibility(View.VISIBLE);
			GGButtonWJS.getOperationButton(owner).setVisibility(View.INVISIBLE);
		}
	}
}
