/*
 * Logs a remote cookie-refresh timeout error for every message delivered to this handler, whatever
 * its what code.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

public final class CookieUpdateTimeoutHandler extends Handler{

    @Override
    public void handleMessage(Message msg) {
    	//log Cookie refresh error
    	Logger.errorRemote("CookieUpdateWebView", "CookieUpdateWebView refresh cookie timeout!", true);
    }
}
