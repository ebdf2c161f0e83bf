/*
 * Validates the phone account on a login page and continues a login that was waiting on the check.
 * On failure, check marks the page not submittable and posts a phone error. On success it enables
 * password mode and submission and clears the error; if takeLoginPending reports a waiting login,
 * it then logs in or reports the empty password.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.LoginSP;

/**
 * 运营商登录页的账号校验：手机号格式已由页面检查过，校验通过后密码输入框可用(进入密码模式)、可以提交，
 * 清除错误提示。账号是否存在由登录应答给出(服务器返回"用户名不存在")。
 * 登录按钮触发的校验(页面标记了"校验后继续登录")通过后接着登录：密码为空时提示输入密码。
 */
public class AccountChecker {

	final LoginSP page;

	public AccountChecker(LoginSP page) {
		this.page = page;
	}

	/**
	 * @param formatChecked 页面已检查过手机号格式(用户名输入框失去焦点或提交前的校验)
	 */
	public void check(boolean formatChecked) {
		String account = LoginSP.getUsernameEdit(page).getText().toString();
		if (!formatChecked && !DateUtil.isValidPhoneNumber(account)) {
			LoginSP.setCanSubmit(page, false);
			// Called for its effect on the pending-login state; the result is ignored here.
			LoginSP.takeLoginPending(page);
			page.post(new ShowPhoneErrorTask(page));
			return;
		}
		LoginSP.setPasswordMode(page, true);
		LoginSP.setCanSubmit(page, true);
		page.post(new ClearErrorTask(page));
		if (LoginSP.takeLoginPending(page)) {
			String password = LoginSP.getPasswordEdit(page).getText().toString();
			if (password == null || "".equals(password)) {
				LoginSP.showPasswordEmpty(page);
			} else {
				LoginSP.startLogin(page, account, password);
			}
		}
	}
}
