/*
 * Runnable that fills the hint view of a RegisterMailFinish with a two-line notice naming the mail
 * address; the address is read when the task runs, not when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.RegisterMailFinish;

public class RegisterMailFinishUpdater implements Runnable {

	final RegisterMailFinish registerMailFinish;

	public RegisterMailFinishUpdater(RegisterMailFinish registerMailFinish) {
		this.registerMailFinish = registerMailFinish;
	}

	@Override
	public void run() {
		RegisterMailFinish.getHintView(registerMailFinish).setText(
				"邮件已经发送到:" + RegisterMailFinish.getMailAddress(registerMailFinish)
						+ "\n请登录邮箱点击邮件里的链接，完成注册！");
	}

}
