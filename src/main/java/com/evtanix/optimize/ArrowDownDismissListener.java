/*
 * Whenever the popup closes, sets the image returned by WeituoLogin.getPageDown1Image to the
 * theme's jiaoyi_login_arrow_down drawable, so the arrow resets whichever way the popup was
 * dismissed.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 复位下拉选择箭头
 */
public class ArrowDownDismissListener  implements PopupWindow.OnDismissListener {
	final WeituoLogin login;
	
	public ArrowDownDismissListener(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void onDismiss() {
		WeituoLogin.getPageDown1Image(login).setImageResource(
			ThemeManager.getDrawableResource(
				login.getContext(),
				R.drawable.jiaoyi_login_arrow_down));
	}
}
