/*
 * Timer task that, when it fires, clears flag A on the current user session if there is one, and
 * sets the application's flag N in every case.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

import java.util.TimerTask;

/**
 * 锁屏超时退出委托：超时后清除交易登录状态，并标记亮屏时回到交易登录页（见 resetQuitTimer）。
 */
public class QuitWeituoTask extends TimerTask {
	final HexinApplication application;

	public QuitWeituoTask(HexinApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		TradeConfig session = AppContext.getUserSession();
		if (session != null) {
			session.setFlagA(false);
		}
		HexinApplication.setFlagN(application, true);
	}
}
