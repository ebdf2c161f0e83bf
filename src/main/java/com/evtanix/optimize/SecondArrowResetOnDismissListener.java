/*
 * When the popup window closes, restores the down-arrow drawable on the owner's second arrow view,
 * resolved through ThemeManager for the owner's context, and then forwards the dismissal to the
 * owner's onDismiss.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SecondArrowResetOnDismissListener implements PopupWindow.OnDismissListener {
	
	final ComBehaviourDeclare owner;

	public SecondArrowResetOnDismissListener(ComBehaviourDeclare comBehaviourDeclare) {
		owner = comBehaviourDeclare;
	}
	
	@Override
	public void onDismiss() {
		ComBehaviourDeclare.getSecondArrowView(owner).setImageResource(
				ThemeManager.getDrawableResource(owner.getContext(),
						R.drawable.jiaoyi_login_arrow_down));
		owner.onDismiss();
	}
}
