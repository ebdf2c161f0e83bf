/*
 * Runnable that calls the clearpass() JavaScript function in the login page's embedded browser.
 * LoginJsBridge posts it each time isAllowed checks a URL.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.NewLogin;

class LoginJsClearPassTask implements Runnable {

    final LoginJsBridge authListener;

    LoginJsClearPassTask(LoginJsBridge authListener) {
        this.authListener = authListener;
    }

    public void run() {
        NewLogin.getBrowser(authListener.loginPage).loadUrl(
                "javascript:" + "clearpass()");
    }
}
