/*
 * Same flow as the yyb update, but for account types, with no title refresh. Empty options set the
 * list to null and blank the button. Otherwise it copies the options, clamps the index, sets the
 * info manager's item index before the button text, and fills in the saved account again.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 更新证券账号下拉框
 */
public class UpdateSpinnerSelectionTask implements Runnable {
	final WeituoLogin login;
	final String[] options;
	final int selectedIndex;
	
	public UpdateSpinnerSelectionTask(
			WeituoLogin login, String[] options, int selectedIndex) {
		this.login = login;
		this.options = options;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public void run() {
		if (options.length == 0) {
			WeituoLogin.setAccountTypes(login, null);
			WeituoLogin.getAccountTypeBtn(login).setText("");
		} else {
			// 填充spinner中下拉框信息
			WeituoLogin.setAccountTypes(login, new String[options.length]);
			for (int i = 0; i < options.length; i++) {
				WeituoLogin.getAccountTypes(login)[i] =  options[i];
			}
			// selectedIndex is capped at options.length - 1: 7 with 2 options gives 1.
			WeituoLogin.setAccountTypeIndex(
				login, Math.min(selectedIndex, options.length - 1));
			WeituoLogin.getWeituoInfoManager(login)
				.setItemIndex(WeituoLogin.getAccountTypeIndex(login));
			WeituoLogin.getAccountTypeBtn(login)
				.setText(options[WeituoLogin.getAccountTypeIndex(login)]);
			WeituoLogin.callFillSavedAccount(login);

		}
	}
}
