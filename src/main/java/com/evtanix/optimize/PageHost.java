/*
 * Hosts one page stack for an activity, sending navigation to a PageStackController and keeping
 * the last page id and parameter in a PageRecord. showPage seeds the stack with the root widget
 * for this host's fixed pageId and then resumes the top page. handleRequest forwards each request
 * to the controller, records the request's page and parameter, and adds it to the user session's
 * looked-at stocks. sendRequest remaps frame ids before passing the request to the superclass.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.os.Handler;

public class PageHost extends AbstractUIManager {
    private int pageId = -1;

    private PageStackController controller = new PageStackController(defaultTabCount);

    private PageRecord holder;

    public PageHost(Activity activity, Handler handler, int id, String tag) {
        super(activity, handler);
        pageId = id;
        holder = new PageRecord(this);

    }

    /**
     * Returns a parameter only for the id last recorded by showPage or handleRequest; any other id
     * gives null.
     */
    public RuntimeParam getPage(int pageId) {
        if (holder != null && holder.pageId == pageId) {
            return holder.page;
        }
        return null;
    }

    /**
     * Records this host's own pageId, not an id taken from the page, so getPage(pageId) returns
     * the given page afterwards. A null root widget is logged and still passed to initStack; only
     * the event dispatch is skipped.
     */
    public void showPage(RuntimeParam page) {
        holder.pageId = pageId;
        holder.page = page;
        BaseWidget rootController = AppContext.getPageInfo(pageId);
        if (rootController == null) {
            ErrorLog.log("init rootController null,mInitPageId=" + pageId);
        } else {
            if (page != null) {
                rootController.handleEvent(page);
            }
        }
        controller.initStack(rootController);
        controller.resumeTopPage(true, -1);
    }

    @Override
    public void handleRequest(RequestMessage request) {
        controller.handleRequest(request);
        if (request != null) {
            holder.pageId = request.getPageId();
            holder.page = request.getParam();
            TradeConfig config = AppContext.getUserSession();
            if (config != null) {
                config.addLookedStock(request, -1);
            }
        }
    }

    @Override
    public void sendRequest(RequestMessage request) {
        // A result of 0 leaves the request's page id as it was.
        int realPageId = FrameIdMapper.mapFrameId(request.getPageId(), 0);
        if (realPageId != 0) {
            request.setPageId(realPageId);
        }
        super.sendRequest(request);
    }

    @Override
    public void refresh() {
        controller.onBackLandscape();
    }

    @Override
    public void onInit() {

    }

    @Override
    public void handleEvent(ItemHolder4 itemHolder) {

    }

    public void setPageListener(WidgetListener listener) {
        controller.setNavigationListener(listener);
    }

    @Override
    public BaseWidget getCurrentPage() {
        return controller.getTopController();
    }

    @Override
    public BasePage getCurrentMenuPage() {
        return controller.getActiveController();
    }

    /**
     * Destroys every controller in the stack, unlike refresh, which asks the controller for
     * onBackLandscape.
     */
    public void refreshMenu() {
        if (controller != null) {
            controller.destroyAllControllers();
        }
    }

    @Override
    public void onDestroy() {

    }
}
