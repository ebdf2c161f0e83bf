/*
 * When the component's web view exists, stores the zone_url_index string resource as the
 * component's url and loads it. Without a web view it does nothing and leaves the url unchanged.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.UserInfoWebView;
import com.evtanix.plat.android.YintaiSecurity.R;

public class UserInfoWebViewLoadRunnable implements Runnable {
    final UserInfoWebView webView;

    public UserInfoWebViewLoadRunnable(UserInfoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (UserInfoWebView.getWebView(this.webView) != null) {
            // The url is stored before loading, so getUrl afterwards returns the loaded address.
            UserInfoWebView.setUrl(this.webView, this.webView.getContext().getResources().getString(R.string.zone_url_index));
            UserInfoWebView.getWebView(this.webView).loadUrl(UserInfoWebView.getUrl(this.webView));
        }
    }
}
