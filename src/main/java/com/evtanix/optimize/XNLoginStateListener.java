/*
 * Callback contract whose single method receives the account, password and login type after a
 * login.
 */
package com.evtanix.optimize;

/**
 * 西南证券委托登录状态的监听者：登录页登录成功后以账号、密码(可为 null)和登录方式通知。
 */
public interface XNLoginStateListener {

	void onStateChanged(String account, String password, int loginType);
}
