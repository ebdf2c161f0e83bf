/*
 * On popup dismissal, sets the image from WeituoLogin.getPageDownImage to the theme's down-arrow
 * drawable and only then forwards the event to the login component's own onDismiss.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 营业部名称弹出框消失事件监听
 */
public class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
	final WeituoLogin login;
	
	public ArrowResetDismissListener(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void onDismiss() {
		WeituoLogin.getPageDownImage(login).setImageResource(ThemeManager
			.getDrawableResource(
					login.getContext(),
					R.drawable.jiaoyi_login_arrow_down));
		login.onDismiss();
    }
}
