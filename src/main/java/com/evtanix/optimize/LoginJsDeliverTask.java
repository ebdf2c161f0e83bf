/*
 * Runnable that hands received bytes to the login page's web content. It calls the page's
 * receive() JavaScript function with a URL-encoded copy of the text.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.NewLogin;

import java.net.URLEncoder;

/**
 * 将收到的数据传给登录界面内嵌H5页面的任务
 */
public class LoginJsDeliverTask implements Runnable {

    final NewLogin loginPage;
    final byte[] data;

    public LoginJsDeliverTask(NewLogin loginPage, byte[] data) {
        this.loginPage = loginPage;
        this.data = data;
    }

    public void run() {
        try {
            RequestRegistry.register(loginPage);
            String requestString = new String(data);
            // The bytes are first decoded with the platform default charset. If that text contains
            // "GB", they are decoded again as GBK.
            if (requestString.contains("GB")) {
                requestString = new String(data, "GBK");
            }
            Logger.debug("KOP", "receive == param" + requestString);
            // URL encoding turns quotes, line breaks and spaces into escapes or '+'. This keeps
            // the data from breaking out of the single-quoted JavaScript string literal below.
            requestString = URLEncoder.encode(requestString, "UTF-8");
            if (requestString != null) {
                NewLogin.getBrowser(loginPage).loadUrl(
                        "javascript:" + "receive('" + requestString + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
