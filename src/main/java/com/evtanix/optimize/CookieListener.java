package com.evtanix.optimize;

/**
 * Told by AbstractUIManager.onCookieUpdated whether the login cookie was refreshed.
 */
public interface CookieListener {
	void cookieUpdated(boolean success, String cookie);
}
