/*
 * Loads the yyb options into the login and its drop-down button. Empty options set the list to
 * null and blank the button. Otherwise it requests a title refresh, copies the options, clamps the
 * index, shows the chosen option, passes the index to the info manager as its group index, and
 * fills in the saved account again.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 更新营业部下拉框
 */
public class UpdateSpinnerItemsTask implements Runnable {
	final WeituoLogin login;
	final String[] options;
	final int selectedIndex;

	public UpdateSpinnerItemsTask(WeituoLogin login, 
			String[] options, int selectedIndex) {
		this.login = login;
		this.options = options;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void run() {
		if (options.length == 0) {
			WeituoLogin.setYybList(login, null);
			WeituoLogin.getPageDownBtn(login).setText("");
		} else {
			
			WeituoLogin.callRequestTitleRefresh(login);
			// 填充spinner中下拉框信息
			WeituoLogin.setYybList(login, new String[options.length]);
			for (int i = 0; i < options.length; i++) {
				WeituoLogin.getYybList(login)[i] =  options[i];
			}
			// The index is capped at the last option: with 4 options and selectedIndex 9, index 3
			// is used.
			WeituoLogin.setYybIndex(
				login,
				Math.min(this.selectedIndex, options.length - 1));
			WeituoLogin.getPageDownBtn(login)
				.setText(options[WeituoLogin.getYybIndex(login)]);
			WeituoLogin.getWeituoInfoManager(login)
				.setGroupIndex(WeituoLogin.getYybIndex(login));
			WeituoLogin.callFillSavedAccount(login);
		}
	}
}
