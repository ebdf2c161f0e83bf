/*
 * Page manager with no behaviour of its own: every lifecycle, request and event hook is empty, and
 * both page getters return null, so callers never get a current page from it.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.os.Handler;

public class EmptyPageController extends AbstractUIManager {

    private int pageId;

    public EmptyPageController(Activity activity, Handler handler, int pageId, String params) {
        super(activity, handler);
        // Only the page id is kept; the params string is not stored.
        this.pageId = pageId;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleRequest(RequestMessage request) {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void handleEvent(ItemHolder4 event) {
    }

    @Override
    public BaseWidget getCurrentPage() {
        return null;
    }

    @Override
    public BasePage getCurrentMenuPage() {
        return null;
    }
}
