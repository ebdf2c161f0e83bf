/*
 * Turns messages posted to a browser component's handler into UI actions: two codes show alert
 * dialogs built from string resources, one hands the message to PaySupport's startUnionPay, and
 * two work as a pair on the browser's pending URL. Code 10001 records a URL as pending. A later
 * 10002 pushes that URL onto the browser's URL stack only if it still matches the recorded one.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BrowserHandler extends Handler {
    final Browser browser;

    public BrowserHandler(Browser browser) {
        this.browser = browser;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null message is dropped before the switch, where reading msg.what would throw.
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 3:
                DialogHelper.showAlert(browser.getContext(), browser.getContext()
                                .getResources().getString(R.string.revise_notice),
                        browser.getContext().getResources().getString(R.string.order_request_fail));
                break;
            case 23:
                DialogHelper.showAlert(browser.getContext(),
                        browser.getContext().getResources().getString(R.string.error),
                        browser.getContext().getResources().getString(R.string.order_auth_error));
                break;

            case 10001:
                // The cast assumes obj is a String or null; any other type throws
                // ClassCastException here.
                Browser.setPendingUrl(browser, (String) msg.obj);
                break;
            case 10002:
                String originUrl = (String) msg.obj;
                // only the URL that is still pending is pushed
                if (TextUtils.equals(originUrl,Browser.getPendingUrl(browser)) && (originUrl != null)
                        && browser.urlStack != null) {
                    // Clearing the pending URL before the push means a repeated 10002 for the same
                    // URL no longer matches, so it is pushed once.
                    Browser.setPendingUrl(browser, null);
                    browser.urlStack.push(originUrl);
                }
                break;

            case 8:
                AbstractUIManager holder = AppContext.getActivityHolder();
                // Starting the payment needs an activity, so with no activity holder the message
                // is dropped.
                if (holder != null) {
                    PaySupport.getInstance().startUnionPay(msg, holder.getActivity());
                }
                break;

            default:
                // Codes not matched above go to the base Handler.
                super.handleMessage(msg);
        }
    }

}
