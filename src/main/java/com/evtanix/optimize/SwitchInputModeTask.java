/*
 * Switches the password field between mode 0 (the wt_login_tx_pass hint and the compwd icon) and
 * mode 1 (the dynamic-password hint and the kouling icon). It makes the field visible, then, for
 * either known mode, clears the text, sets the hint and icon, and stores the mode through
 * WeituoLogin.setPosition.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 切换交易密码、口令的任务
 */
public class SwitchInputModeTask implements Runnable {
	final WeituoLogin login;
	
	final int mode;
	
	public SwitchInputModeTask(WeituoLogin login, int mode) {
		this.login = login;
		this.mode = mode;
	}
	
	@Override
	public void run() {
		WeituoLogin.getPassTypeEdit(login).setVisibility(View.VISIBLE);
		if (WeituoLogin.getPassTypeEdit(login).getVisibility() == View.VISIBLE) {		

			// -1 and null mean that no mode matched, so any mode other than 0 or 1 leaves the
			// text, hint, icon and position unchanged.
			int imageResId = -1;
			String hint = null;
			if (0 == mode) {
				imageResId = ThemeManager.getDrawableResource(
					login.getContext(),
					R.drawable.jiaoyi_login_icon_compwd);
				hint = login.getResources().getString(
					R.string.wt_login_tx_pass);
				WeituoLogin.setPosition(login, 0);

			} else if (1 == mode){
				imageResId = ThemeManager.getDrawableResource(
					login.getContext(), 
					R.drawable.jiaoyi_login_icon_kouling);
				hint = login.getResources().getString(
					R.string.weituo_edit_com_dynamic_password);
				WeituoLogin.setPosition(login, 1);
			}
			if (hint != null) {
				WeituoLogin.getPassTypeEdit(login).setText("");
				WeituoLogin.getPassTypeEdit(login).setHint(hint);
			}
			if (imageResId != -1) {
				WeituoLogin.getPassImage(login).setImageResource(imageResId);
			}
		}
	}
}
