/*
 * Callback that receives the updated user info cookie string.
 */
package com.evtanix.optimize;

public interface UserInfoCookieListener {
	public void notityUserInfoCookieUpdate(String cookieString);
}
