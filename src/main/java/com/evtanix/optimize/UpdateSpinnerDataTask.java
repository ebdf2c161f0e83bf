/*
 * Loads account-type names and values into the login and updates the account-type button. An empty
 * names array sets the list to null and blanks the button. Otherwise both arrays are copied into
 * new login arrays, the selected index is clamped, the chosen name goes on the button, the index
 * becomes the info manager's item index, and the saved account is filled in again.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 更新账号Spinner
 *
 */
public class UpdateSpinnerDataTask implements Runnable {
	final WeituoLogin login;
	final StringArrayPair data;
	final int selectedIndex;
	
	public UpdateSpinnerDataTask(
			WeituoLogin login, StringArrayPair data, int selectedIndex) {
		this.login = login;
		this.data = data;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public void run() {
		if (data.names.length == 0) {
			WeituoLogin.setAccountTypes(login, null);
			WeituoLogin.getAccountTypeBtn(login).setText("");
		} else {
			// 填充spinner中下拉框信息
			WeituoLogin.setAccountTypes(
				login, new String[data.names.length]);
			for (int i = 0; i < data.names.length; i++) {
				WeituoLogin.getAccountTypes(login)[i] =  data.names[i];
			}
			WeituoLogin.setAccountTypeValues(
				login, new String[data.values.length]);
			for (int i = 0; i < data.values.length; i++) {
				WeituoLogin.getAccountTypeValues(login)[i] =  data.values[i];
			}
			
			// The index is capped at the last name: selectedIndex 5 with 3 names selects index 2.
			WeituoLogin.setAccountTypeIndex(
				login, Math.min(selectedIndex, data.names.length - 1));
			WeituoLogin.getAccountTypeBtn(login)
				.setText(data.names[WeituoLogin.getAccountTypeIndex(login)]);
			WeituoLogin.getWeituoInfoManager(login)
				.setItemIndex(WeituoLogin.getAccountTypeIndex(login));
			WeituoLogin.callFillSavedAccount(login);

		}
	}
}
