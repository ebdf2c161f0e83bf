// Stand-in for the passport (user sign-in) service, which the client reaches over the quote/trading
// server's channel: a plain sign-in that checks the data file's "user" records.
package com.evtanix.stubs.server;

import java.util.UUID;

/**
 * As the client sends it: 2054/1001 "ctrlid_0=34338 ctrlvalue_0=<user name> ctrlid_1=34339
 * ctrlvalue_1=<password> reqctrl=4304" (LoginRequest4 from the login page). A known user with the
 * right password gets a text message whose content is "userid=<name>\nusername=<nickname>\nsid=<sid>"
 * (the client takes the user from it; a content with "sid=" means signed in), with a new sid per
 * login; anything else gets a text message saying why, without "sid=".
 */
final class LoginFunctions {
	private LoginFunctions() {
	}

	static final int FRAME_LOGIN = 2054;
	static final int PAGE_LOGIN = 1001;
	static final int CTRL_USERNAME = 34338;
	static final int CTRL_PASSWORD = 34339;
	/** text ids of the replies: signed in / refused */
	static final int TEXT_OK = 0;
	static final int TEXT_REFUSED = 3052;

	static void register(Dispatcher d) {
		d.on(FRAME_LOGIN, PAGE_LOGIN, LoginFunctions::login);
	}

	static void login(Call c) {
		String name = c.ctrl(CTRL_USERNAME);
		String password = c.ctrl(CTRL_PASSWORD);
		String[] user = name == null ? null : c.state.users.get(name);
		if (user == null) {
			c.text(TEXT_REFUSED, "提示", "用户名不存在");
			return;
		}
		if (!user[0].equals(password)) {
			c.text(TEXT_REFUSED, "提示", "密码错误");
			return;
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		c.text(TEXT_OK, "登录成功", "userid=" + name + "\nusername=" + user[1] + "\nsid=" + sid);
	}
}
