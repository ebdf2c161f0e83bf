/*
 * Keeps one tab's stack of page widgets, with the root at index 0 and the visible page last, and
 * turns requests, back-key presses, dialog dismissals and returned data into pushes and pops on
 * that stack. setModel seeds the stack with the model's page, and the other entry points depend on
 * that having happened. handleRequest either pops down to a page already on the stack or creates
 * one and pushes it. Creation goes through the factory cache or AppContext, and a push first
 * removes pages whose level is not lower. Pushes, pops and navigateTo's no-change case end in
 * resumeTopPage. It tells the navigation listener what to show, resumes the top and reports its
 * page id to AppContext.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Button;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PageStackController implements IndexListener, PageFocusListener{
    /**
     * Maps a page id to the page ids counted as related when backing out of it. The map is static,
     * so all instances share it, and each constructor call puts the same four entries again.
     */
    public static Map relatedPagesMap = new HashMap();
    
    /**
     * Root page ids for which a landscape back press shows the back-to-portrait toast.
     */
    public static int[] landscapeBackPageIds = new int[] {
            2238, 2239, 2240, 2241, 2242, 2248, 2249, 2257, 2215, 2217, 2224, 2226, 2796 };
    /**
     * Page ids that navigateTo and handleSpecialExit treat as dialog-mode targets.
     */
    public static int[] exitDialogPageIds = new int[] { 
        2205, 2216, 2210, 2225, 2221
    };
    
    /**
     * Raw list of BaseWidget with the root first and the top last. It stays null until initStack
     * runs with a non-null page.
     */
    ArrayList controllerStack;
    /**
     * Within this class it appears only in log messages.
     */
    protected int tabIndex;
    
    protected PageModel model;
    /**
     * Page ids of the stack, bottom first, captured by pauseTop.
     */
    protected int[] savedStackIds;
    /**
     * 停止后不再暂停栈顶页面，也不响应对话框关闭
     */
    protected boolean stopped = false;
    /**
     * 当前页面id
     */
    protected int currentPageId = 0;
    
    /**
     * Consumed by handleEmptyReturn, which clears it whether or not it acted on it.
     */
    private Request pendingRequest;
    private DialogFragment dialogFragment;
    /**
     * Must be set before any push or pop, because showController calls it without a null check.
     */
    private WidgetListener navigationListener;
    
    /**
     * Name, caption and page id of the model. getTopPageId reads the id from here, not from the
     * stack.
     */
    protected ImageItem pageInfo;
    
    public PageStackController(int tabIndex) {
        relatedPagesMap.put(2704, new Integer[]{1564, 2713, 1566, 1565, 2707});
        relatedPagesMap.put(2058, new Integer[]{2218});
        relatedPagesMap.put(2729, new Integer[]{2721, 2722, 2723, 2724, 2725});
        relatedPagesMap.put(2209, new Integer[]{2222, 2220, 2223});
        this.tabIndex = tabIndex;
    }
    
    public void setNavigationListener(WidgetListener listener) {
        this.navigationListener = listener;
    }
    
    public void setModel(BaseNode model) {
        // Only models of kind 1019 are accepted; null or any other kind leaves this controller
        // unchanged.
        if (model == null || model.getKind() != 1019) {
            return;
        }
        this.model = (PageModel) model;
        BaseWidget topPage = AppContext.getPageInfo(this.model.getPageId());
        // The callback is bound before the page enters the stack. If the lookup returned null, the
        // stack stays null: handleRequest and pushController check for that, but the back-key and
        // restore methods read the stack directly.
        bindController(topPage);
        if (topPage != null) {
            initStack(topPage);
        } else {
            System.out.println("CEQNavigationController setModel occor an error !!");
        }
        String pageName = this.model.getCaption();
        // pageInfo is set only when both name and caption exist; otherwise getTopPageId keeps
        // returning -1.
        if (this.model.getName() != null && pageName != null) {
            setPageInfo(this.model.getName(), pageName, this.model.getPageId());
        }
    }
    
    public void resumeTopPage(boolean isResume, int requestId) {
        // The listener is told first, then the top is resumed, then the nearest page-typed entry
        // is reported to AppContext.
        BaseWidget topPage = getTopController();
        showController(topPage, requestId);
        resumeController(topPage);
        reportTopPage();
    }
    
    public void showController(BaseWidget top, int index) {
        // A dialog page goes to onWidgetSelected without the index; every other widget goes to
        // onWidgetIndexChanged with it.
        if (top instanceof DialogPage) {
            navigationListener.onWidgetSelected(top);
        } else {
            navigationListener.onWidgetIndexChanged(top, index);
        }
    }
    
    public void initStack(BaseWidget top) {
        // Replaces any existing stack with a new one holding only top; a null page leaves the
        // stack and currentPageId untouched.
        if (top != null) {
            this.currentPageId = top.getPageId();
            controllerStack = new ArrayList();
            controllerStack.add(top);
        }
    }
    
    private boolean pushController(BaseWidget page, int id) {
        boolean pushed = false;
        // Returns false with no change when page or the stack is null. Otherwise the old top is
        // paused before popAboveLevel runs, so one push can pause a page and then destroy it.
        if (page != null && controllerStack != null) {
            if (controllerStack.size() > 0) {
                BaseWidget top = (BaseWidget) controllerStack.get(controllerStack
                        .size() - 1);
                pauseController(top);
            }
            // Example: with levels [1, 2, 3], pushing a page of level 2 removes the 3 and the 2,
            // then adds the new page, giving [1, 2].
            popAboveLevel(page);
            controllerStack.add(page);
            Logger.verbose("sendlog", "pushUIController mIndexOfTabBar=" + this.tabIndex + ", newController " + page.getPageId());
            resumeTopPage(true, id);
            pushed = true;
        }
        return pushed;
    }
    
    private void popAboveLevel(BaseWidget page) {
        // remove lower level page before push new page
        int level = getLevel(page);
        // Walks down from the top and stops at the first page whose level is lower, so only a
        // contiguous run at the top is removed. Dialogs are dismissed before removal, and every
        // removed page is destroyed.
        for (int i = controllerStack.size() - 1; i >= 0; i--) {
            BaseWidget one = (BaseWidget) controllerStack.get(i);
            if (getLevel(one) >= level) {
                if (one instanceof DialogPage) {
                    ((DialogPage) one).dismissDialog();
                }
                one = (BaseWidget) controllerStack.remove(i);
                destroyController(one);
                
            } else {
                break;
            }
        }
    }
    
    private int getLevel(BaseWidget widget) {
        // A page's level is its getWidth() value; null counts as level 0.
        return widget != null ? widget.getWidth() : 0;
    }
    
    /**
     * Pausing is done through show(), resuming through hide() and destroying through activate().
     * The stack operations use these helpers, while destroyAllControllers calls activate()
     * directly.
     */
    private void pauseController(BaseWidget controller) {
        controller.show();
    }
    
    protected void resumeController(BaseWidget controller) {
        if (controller != null) {
            controller.hide();
        }
    }
    
    private void destroyController(BaseWidget controllerDestroyed) {
        controllerDestroyed.activate();
    }
    
    private void popController(int id, boolean resume) {
        // The root is never popped: with one entry or fewer this does nothing. The removed page is
        // paused and destroyed before the new top is resumed with id as its index.
        if (controllerStack.size() > 1) {
            BaseWidget controllerDestroyed = (BaseWidget) controllerStack
                    .remove(controllerStack.size() - 1);
            Logger.debug("sendlog", "popUIController mIndexOfTabBar=" + this.tabIndex + ", when back or Dialog dismiss " + controllerDestroyed.getPageId());
            pauseController(controllerDestroyed);
            destroyController(controllerDestroyed);
            resumeTopPage(resume, id);
        }
    }
    
    private boolean popUntil(BaseWidget controllerToPeek, int id, boolean resume) {
        boolean popResult = false;
        boolean allDialog = true;
        boolean hasPeekController = false;
        // Searches down from the top by identity. If controllerToPeek is absent, the stack is left
        // as it is and false is returned.
        if (controllerToPeek != null && controllerStack != null) {
            Logger.debug("sendlog", "popUIController mIndexOfTabBar=" + this.tabIndex + ", remove lower level page than page " + controllerToPeek.getPageId());
            int stackSize = controllerStack.size();
            int topIndex = -1;
            for (int i = stackSize - 1; i >= 0; i--) {
                BaseWidget one = (BaseWidget) controllerStack.get(i);
                if (one == controllerToPeek) {
                    hasPeekController = true;
                    topIndex = i;
                    break;
                }
            }
            if (hasPeekController) {
                // Removes everything above the found page, dismissing dialogs. allDialog turns
                // false as soon as one removed entry is not a dialog.
                for (int i = stackSize - 1; i > topIndex; i--) {
                    BaseWidget one = (BaseWidget) controllerStack
                            .remove(i);
                    if (one instanceof DialogPage) {
                        ((DialogPage) one).dismissDialog();
                    } else {
                        allDialog = false;
                    }
                    destroyController(one);
                }
                // The flag passed to resumeTopPage is false only when resume is false and every
                // removed entry was a dialog, or nothing was removed. The method still returns
                // true whenever the page was found.
                if (!resume && allDialog) {
                    popResult = false;
                } else {
                    popResult = true;
                }
                resumeTopPage(popResult, id);
                popResult = true;
            }
        }
        return popResult;
    }
    
    public BaseWidget getTopController() {
        BaseWidget result;
        // Null for a null or empty stack.
        if (controllerStack != null && controllerStack.size() > 0) {
            int size = controllerStack.size();
            result = (BaseWidget) controllerStack.get(size - 1);
        } else {
            result = null;
        }
        return result;
    }
    
    public BaseNode getModel() {
        return model;
    }
    
    protected boolean setPageInfo(String name, String caption, int worldId) {
        pageInfo = new ImageItem(name, caption, worldId);
        return true;
    }
    
    public ImageItem getPageInfo() {
        return pageInfo;
    }
    
    public int getTopPageId() {
        return (pageInfo != null) ? pageInfo.getId() : -1;
    }
    
    /**
     * Returns true when this call changed the stack: a pop down to an existing page, or a push of
     * a new one, even when creation produced null. Returns false when the stack is null or the
     * target is already on top; callers such as navigateTo then resume the top themselves.
     */
    public boolean handleRequest(RequestMessage request) {
        if (this.controllerStack != null) {
            int cid = request.getPageId();
            boolean find = false;
            BaseWidget controller = null;
            int queueIndex = -1;
            int size = controllerStack.size();
            // Scans from the bottom, so the lowest match wins. A PageQueue matches when it
            // contains the page, the other page types match on their own id, and any other entry
            // is skipped.
            for (int i = 0; i < size; i++) {
                Object item = controllerStack.get(i);
                if (item instanceof PageQueue) {
                    queueIndex = ((PageQueue) item).indexOfPage(cid);
                    if (queueIndex >= 0) {
                        find = true;
                        controller = (BaseWidget) item;
                        break;
                    }
                } else if (item instanceof BasePage
                        || item instanceof DialogPage
                        || item instanceof TabNavigationPage) {
                    if (((BaseWidget) item).getPageId() == cid) {
                        find = true;
                        queueIndex = -1;
                        controller = (BaseWidget) item;
                        break;
                    }
                }
            }
            // With isForceCreate set, an existing match is ignored and a new page is created and
            // pushed.
            if (find && !request.isForceCreate()) {
                // Whether the match is on top is decided by page id, not by identity.
                boolean isTop = getTopController().getPageId() == controller
                        .getPageId();
                // A queue match is deactivated and given the request together with the page's
                // position inside the queue. A single page receives only the request's param, and
                // only when one is present.
                if (queueIndex != -1) {
                    controller.deactivate();
                    ((PageQueue) controller).handleRequest(queueIndex, request);
                } else if (controller instanceof BasePage
                        || controller instanceof DialogPage) {
                    BasePage page = (BasePage) controller;
                    RuntimeParam taskEvent = request.getParam();
                    if (taskEvent != null) {
                        page.handleEvent(taskEvent);
                    }
                } else if (controller instanceof TabNavigationPage) {
                    TabNavigationPage tabPage = (TabNavigationPage) controller;
                    RuntimeParam taskEvent = request.getParam();
                    if (taskEvent != null) {
                        tabPage.handleEvent(taskEvent);
                    }
                }
                // A match below the top is restored by popping everything above it; a match
                // already on top leaves the stack unchanged.
                if (!isTop) {
                    popUntil(controller, request.getIndex(), true);
                    return true;
                }
                return false;
            } else {
                // 找不到页面的话就需要创建一个controller，按照需要增加到栈里面去
                BaseWidget newController = createController(request);
                // A failed creation still returns true, so the caller does not resume the top.
                if (newController != null) {
                    pushController(newController, request.getIndex());
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * 查找缓存中可复用的页面
     */
    private BaseWidget findCachedController(int id) {
        ControllerFactory factory = ControllerFactory.getInstance();
        // The lookup passes the model's page id from getTopPageId along with the requested page
        // id.
        BaseWidget controller = factory.getCachedController(getTopPageId(), id);
        return controller;
    }
    
    private BaseWidget createController(RequestMessage request) {
        int pageId = request.getPageId();
        BaseWidget controller = findCachedController(pageId);
        // A cached widget is treated as a PageQueue: it is deactivated and handed the request at
        // the requested page's position inside it.
        if (controller != null) {
            controller.deactivate();
            ((PageQueue) controller).handleRequest(((PageQueue) controller).indexOfPage(pageId),
                    request);
        } else {
            // Otherwise a new widget is looked up and given the request's param when both exist.
            // It is then cached under the model's page id, even when the lookup returned null.
            controller = AppContext.getPageInfo(pageId);
            RuntimeParam param = request.getParam();
            if (controller != null && param != null) {
                controller.handleEvent(param);
            }
            ControllerFactory.getInstance().cacheController(getTopPageId(), controller);
        }
        if(controller != null){
            // Both paths bind the result, so a reused cached widget is bound again.
            bindController(controller);
        }
        return controller;
    }
    
    /**
     * Registers this instance as a dialog page's dismiss callback or as a page queue's focus
     * listener; any other type, and null, is left alone.
     */
    private void bindController(BaseWidget controller) {
        if (controller instanceof DialogPage) {
            ((DialogPage) controller).setDismissCallback(this);
        } else if (controller instanceof PageQueue) {
            ((PageQueue) controller).addFocusListener(this);
        }
    }
    
    public BasePage getActiveController() {
        // A queue resolves to its current menu page and a tab page to its current page; any other
        // top, or an empty stack, gives null.
        BaseWidget top = getTopController();
        if (top instanceof PageQueue) {
            return ((PageQueue) top).currentMenuPage();
        } else if (top instanceof BasePage) {
            return (BasePage)top;
        } else if (top instanceof TabNavigationPage) {
            return ((TabNavigationPage) top).getCurrentPage();
        }
        return null;
    }
    
    public void onBackLandscape() {
        // A single entry triggers backFromSpecialPage, more than one a normal back step, and an
        // empty stack nothing.
        int size = controllerStack.size();
        Logger.debug("sendlog", "backOnLandscape stackSize=" + size);
        if (size == 1) {
            backFromSpecialPage(size);
        } else if (size > 1) {
            backToPrevious(size);
        }
    }
    
    public boolean canGoBack(boolean isGotoFirstPage) {
        // True only at the root or on an empty stack, when the model's page id is not 6629 and the
        // caller did not ask for the first page.
        return controllerStack.size() <= 1 && getTopPageId() != 6629
                && !isGotoFirstPage;
    }

    /**
     * 处理手机返回键
     * 
     * @param isGobackToFirstPage
     *            无上页的回退事件是否发送到本地首页
     */
    public void onBackPortrait(boolean isGobackToFirstPage) {
        int size = controllerStack.size();
        // At the root with an external entry, back hands control to the registered component
        // instead of popping.
        if (size == 1 && HexinApplication.getInstance().hasExternalEntry()) {
            returnToLaunchActivity();
        } else {
            Logger.debug("sendlog", "backOnPortrait stackSize=" + size + ",isGobackToFirstPage=" + isGobackToFirstPage);
            if (size > 1) {
                backToPrevious(size);
            } else {
                // 栈最底层
                if (getTopPageId() == 6629) {
                    // Reached with size 0 or 1, because getTopPageId reads the model rather than
                    // the stack; handleBackOnRoot treats the empty case separately.
                    handleBackOnRoot(size);
                }
                // 如果回退无上页跳到首页
                else if (isGobackToFirstPage) {
                    // When neither condition holds, a back press at the root does nothing.
                    jumpToDefaultPage();
                }
            }
        }
    }

    /**
     * 跳转到登记的外部组件，无法跳转时交给框架处理
     */
    private void returnToLaunchActivity() {
        Intent intent = new Intent();
        BaseFrame appFrame = UiDialogManager.getAppFrame();
        TradeConfig runTime = appFrame.getRuntimeDataManager();
        // Every failure path ends in appFrame.exit(): no runtime data, no registry, a missing or
        // empty package or class name, or an exception from startActivity. When the app was not
        // opened from outside, the exit dialog is shown instead.
        if (null != runTime) {
            if (runTime.isFromExternalApp()) {
                if (null != AppContext.getQsService()) {
                    // An exception from the service is printed and does not stop the hand-off.
                    try {
                        AppContext.getQsService().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HashMap<String, String> registry = runTime.getRegistry();
                if (null != registry) {
                    String packageName = registry.get("packagename");
                    String className = registry.get("classname");
                    if (packageName != null && !"".equals(packageName)
                            && className != null && !"".equals(className)) {
                        try {
                            intent.setComponent(new ComponentName(packageName,
                                    className));
                            AppContext.getActivityHolder().getActivity()
                                    .startActivity(intent);
                        } catch (Exception e) {
                            appFrame.exit();
                        }
                    } else {
                        appFrame.exit();
                    }
                } else {
                    appFrame.exit();
                }
            } else {
                showExitDialog(1);
            }
        } else {
            appFrame.exit();
        }
    }

    private void backFromSpecialPage(int size) {
        // Only called with size 1, so this reads the root. Example: root 2242 dispatches a request
        // for 2241 and shows no toast, although 2242 is also in landscapeBackPageIds. Root 2795
        // requests 2249, and the other listed ids show the toast.
        BaseWidget previous = (BaseWidget) controllerStack.get(size - 1);
        if (previous.getPageId() == 2242) {
            AppContext.dispatchEvent(new RequestMessage(1, 2241));
        } else if (previous.getPageId() == 2795) {
            AppContext.dispatchEvent(new RequestMessage(1, 2249));
        } else if (isBackToPortraitPage(previous.getPageId())) {
            Context context = AppContext.getActivityHolder().activity;
            CustomToast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.notice_back_to_portrait),
                    2000, 1).show();
        }

    }

    private void backToPrevious(int size) {
        // handleSpecialExit needs at least two entries, which holds because both callers pass size
        // greater than 1. When it dispatched its own request, nothing is popped here.
        if (!handleSpecialExit()) {
            BaseWidget top = (BaseWidget) this.controllerStack.get(size - 1);
            // A top dialog is dismissed here but not removed from the stack.
            if (top instanceof DialogPage) {
                ((DialogPage) top).dismissDialog();
            } else {
                BaseWidget previous = (BaseWidget) this.controllerStack
                        .get(size - 2);
                // The relation result becomes the index given to showController. It is 3 when the
                // previous page's id is listed under the top page's id in relatedPagesMap,
                // otherwise -1. For example, top 2058 over 2218 gives 3, but top 2218 over 2058
                // gives -1.
                int relationId = getRelationPriority(top, previous);
                popController(relationId, true);
            }
        }
    }

    // 跳转到首页
    private void jumpToDefaultPage() {
        DeviceInfoBuilder helper = new DeviceInfoBuilder(AppContext
                .getActivityHolder().getActivity());
        String sp = helper.getConfigValue("sp");
        String qsid = helper.getConfigValue("qsid");
        // Three listed sp values route to page 2792. Otherwise a qsid of 320 routes to 5000, and
        // everything else to 2790.
        if (sp != null && !"".equals(sp)
                && ("ChinaMobile".equals(sp) || "ChinaTelecom".equals(sp) || "ChinaUnicom"
                        .equals(sp))) {
            AppContext.dispatchEvent(new RequestMessage(1, 2792));
        } else if ("320".equals(qsid)) {
            AppContext.dispatchEvent(new RequestMessage(1, 5000));
        } else {
            AppContext.dispatchEvent(new RequestMessage(1, 2790));
        }
    }

    private void handleBackOnRoot(int size) {
        // Without an activity holder, an activity or a user session, the back press is dropped
        // silently.
        if (AppContext.getActivityHolder() == null
                || AppContext.getActivityHolder().getActivity() == null
                || AppContext.getUserSession() == null) {
            return;
        }
        // size is 0 when the stack is empty but the model's page id is 6629. That case logs an
        // error and shows the init_fail toast instead of the dialog.
        if (size == 0) {
            try {
                Logger.error("PageStackController",
                        "PageStackController  back error stackSize == 0");
                Resources res = AppContext.getActivityHolder().getActivity()
                        .getResources();
                String str = res.getString(R.string.init_fail);
                CustomToast.makeText(AppContext.getActivityHolder().getActivity(),
                        str, 2000, 0).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showExitDialog(size);
        }
    }

    private void showExitDialog(int size) {
        // No dialog is shown when the entry at size - 1 is page 2281. The ok button uses
        // DialogOkListener3, which sets the service state and dispatches UiEvent(1); cancel only
        // dismisses.
        if (((BaseWidget) this.controllerStack.get(size - 1)).getPageId() != 2281) {
            Context context = AppContext.getActivityHolder().getActivity();
            
            
			String sOk = context.getResources().getString(R.string.button_ok);
			String sCancel = context.getResources().getString(R.string.button_cancel);
			
			Dialog exitDialog = DialogFactory.createConfirmDialog(context,"提示", 
					        context.getResources().getString(R.string.dialog_exit_info), sCancel, sOk);
			
			if(exitDialog != null){
                Button ok = (Button)exitDialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new DialogOkListener3(this, exitDialog));

                Button cancle = (Button)exitDialog.findViewById(R.id.cancel_btn);
                cancle.setOnClickListener(new DialogCancelListener(this, exitDialog));
				exitDialog.show();
			}
        }
    }

    public void dismissDialog() {
        // Exceptions from dismiss are ignored.
        if (dialogFragment != null) {
            try {

                dialogFragment.dismiss();
            } catch (Exception e) {
               
            }
        }
    }

    private boolean handleSpecialExit() {
        boolean specialPageExited = false;
        int parent = 0;
        int size = 0;
        size = controllerStack.size();
        // Compares the effective ids of the top two entries; a queue counts as its current menu
        // page. Example: top 2216 over 2204 dispatches a dialog-mode request for 2221 carrying the
        // application's getStockData item, clears that item and returns true. Without the item,
        // nothing happens and false is returned.
        BaseWidget top = (BaseWidget) controllerStack.get(size - 1);
        BaseWidget previousUiController = (BaseWidget) controllerStack
                .get(size - 2);
        if (top instanceof PageQueue) {
            parent = ((PageQueue) top).currentMenuPage().getPageId();
        } else if (top instanceof BasePage) {
            parent = ((BasePage) top).getPageId();
        } else {
            parent = -1;
        }

        int previous = -1;
        
        if(previousUiController instanceof PageQueue){
            previous =((PageQueue)previousUiController).currentMenuPage().getPageId();
        } else if (previousUiController instanceof BasePage) {
            previous = ((BasePage) previousUiController).getPageId();
        }

        if (isExitDialogPage(parent)
                && (previous == 2247 || previous == 2204)) {
            RequestMessage rm = new RequestMessage(1, 2221);
            Context context = AppContext.getActivityHolder().activity;
            ClickHandler fromItem = ((HexinApplication) (context
                    .getApplicationContext())).getStockData();
            if (fromItem != null) {
                RuntimeParam param = new RuntimeParam(1, fromItem);
                param.markDialogMode();
                rm.setParam(param);
                AppContext.dispatchEvent(rm);
                ((HexinApplication) (context.getApplicationContext()))
                        .setStockData(null);
                specialPageExited = true;
            }
        }

        return specialPageExited;
    }

    public void setPendingRequest(Request req) {
        this.pendingRequest = req;
    }
    
    public void handleReturnData(ItemHolder4 data) {
        // Non-null data navigates to data.getPosition() as a page id, using the current page's
        // name and URL; null replays or drops the pending request.
        if (data != null) {
            applyReturnData(data);
        } else {
            handleEmptyReturn();
        }
    }
    
    /**
     * 处理页面返回的数据
     * 
     * @param data
     */
    private void applyReturnData(ItemHolder4 data) {
        // Name and URL stay null when no page resolves from the top, and navigateTo then builds no
        // param of its own.
        BasePage controller = getTopPageController();
        String gPrimaryName = null;
        String gPrimaryParam = null;
        if (controller != null) {
            gPrimaryName = controller.getPageName();
            gPrimaryParam = controller.getPageUrl();
        }
        
        navigateTo(data.getPosition(), gPrimaryName, gPrimaryParam, null);

    }
    
    private BasePage getTopPageController() {
        BaseWidget top = getTopController();
        if (top instanceof BasePage) {
            return (BasePage) top;
        } else if (top instanceof PageQueue) {
            return ((PageQueue) top).currentMenuPage();
        } else if (top instanceof TabNavigationPage) {
            return ((TabNavigationPage) top).getCurrentPage();
        }
        return null;
    }
    
    private void handleEmptyReturn() {
        boolean showTop = true;
        if (this.pendingRequest != null) {
            int action = this.pendingRequest.getAction();
            // Only actions 7501, 7510 and 7531 are replayed, and the request is cast to
            // RequestMessage. If handling leaves the stack unchanged, the top is resumed with the
            // request's index.
            if (action == 7501 || action == 7510
                    || action == 7531) {
                RequestMessage request = (RequestMessage) this.pendingRequest;
                if (!handleRequest(request)) {
                    resumeTopPage(true, request.getIndex());
                }
                showTop = false;
            }
            // Cleared whether or not its action qualified, so a pending request is used at most
            // once.
            this.pendingRequest = null;
        }
        if (showTop) {
            // Any other case shows the current top again with index -1.
            resumeTopPage(true, -1);
        }
    }

    @Override
    public void onIndexChanged(int id) {
        // Ignored after markStopped or at the root. Only a top dialog whose page id equals id is
        // popped, with resume false; any other id, or a non-dialog top, changes nothing.
        if (stopped) {
            return;
        }
        if (controllerStack.size() <= 1) {
            return;
        }
        BaseWidget top = (BaseWidget) this.controllerStack
                .get(this.controllerStack.size() - 1);
        if (top instanceof DialogPage && top.getPageId() == id) {
            popController(-1, false);
        }
    }
    
    public void pauseTop() {
        // After markStopped this does nothing, so savedStackIds keeps its last snapshot.
        if (!stopped) {
            pauseController(getTopController());
            savedStackIds = getStackIds();
        }
    }
    
    private void reportTopPage() {
        BasePage top = findTopPageController();
        if (top != null) {
            AppContext.jumpToPage(top.getPageId());
        }
    }
    
    private BasePage findTopPageController() {
        // Returns the first BasePage from the top, or a queue's current menu page. Other entries,
        // such as tab pages, are skipped, and when none is found nothing is reported.
        for (int i = controllerStack.size() - 1; i >= 0; i--) {
            BaseWidget item = (BaseWidget) controllerStack.get(i);
            if (item instanceof BasePage) {
                return (BasePage) item;
            }
            if (item instanceof PageQueue) {
                return ((PageQueue) item).currentMenuPage();
            }
        }
        return null;
        
    }

    public void markStopped() {
        // Nothing in this class clears the flag again.
        stopped = true;
    }
    
    public void restoreStack(boolean changeTab, int currentPageId_) {
        // Destroys every entry above the root. Then, unless currentPageId_ is -3, a value of 0
        // keeps the stored currentPageId and any other value replaces it. If the root's id differs
        // from that id, the root is destroyed and replaced with a new widget from AppContext.
        boolean changedStack = false;
        int uiControllersLen = this.controllerStack.size();
        if (uiControllersLen > 0) {
            int stacksize = controllerStack.size();
            if (stacksize > 1) {
                // 销毁之前栈的页面
                for (int i = stacksize - 1; i >= 1; i--) {
                    BaseWidget removeUIController = (BaseWidget) controllerStack
                            .remove(i);
                    changedStack = true;
                    destroyController(removeUIController);
                }
            } else if (stacksize == 1) {
                BaseWidget topUIController = getTopController();
            }
            // Example: stack [100, 200, 300] with currentPageId_ 0 and a stored id of 100 destroys
            // 300 and 200 and keeps the root; with currentPageId_ 400 the root is also replaced by
            // page 400.
            if (currentPageId_ != -3) {
                BaseWidget controller = (BaseWidget) controllerStack
                        .get(0);
                this.currentPageId = currentPageId_ == 0 ? this.currentPageId
                        : currentPageId_;
                if (controller.getPageId() != this.currentPageId) {
                    BaseWidget removeUIController = (BaseWidget) controllerStack
                            .remove(0);
                    changedStack = true;
                    destroyController(removeUIController);
                    BaseWidget newController = AppContext
                            .getPageInfo(this.currentPageId);
                    bindController(newController);
                    controllerStack.add(newController);
                    if (newController instanceof PageQueue) {
                        ((PageQueue) newController)
                                .addFocusListener(this);
                    }
                }
            }
        }

        // The top is shown again only when the tab changed and the stack actually changed.
        if (changeTab && changedStack) {
            resumeTopPage(true, -1);
        }
    }

    public int getStackSize() {
        return controllerStack.size();
    }

    public int[] getStackIds() {
        // Ids run bottom to top, so index 0 is the root's page id.
        int length = getStackSize();
        int[] ids = new int[length];
        for (int i = 0; i < length; i++) {
            ids[i] = ((BaseWidget) controllerStack.get(i))
                    .getPageId();
        }
        return ids;
    }

    public void removeTopIfBase() {
        // A top dialog is removed and dismissed but not destroyed. A top BasePage with id 2201
        // stays on the stack and only sets the landscape table's restore flag; any other top is
        // left alone.
        BaseWidget topUIController = getTopController();
        if (topUIController instanceof DialogPage) {
            ((DialogPage) this.controllerStack
                    .remove(this.controllerStack.size() - 1)).dismissDialog();
        } else if (topUIController instanceof BasePage
                && topUIController.getPageId() == 2201) {
            HangQingSelfcodeTableLandscape.setNeedRestore(true);
        }
    }

    @Override
    public void pageQueueFocusPageChange(int pageQueueId, int oldId, int newId) {
        // Reports the new focus only when the queue whose focus changed is the top entry, compared
        // by page id.
        if(getTopController().getPageId() == pageQueueId){
            reportTopPage();
        }
    }
    
    public void navigateTo(int pageId, String pageName, String pageParam,
            RuntimeParam param) {
        // Builds a request of type 23 for pageId, with a param made from pageName and pageParam,
        // or the caller's param when none is built. If handleRequest leaves the stack unchanged,
        // the top is resumed with the request's index.
        BaseWidget tc = getTopController();
        RuntimeParam request = null;
        // A queue top always takes pageId as its default page. Exit-dialog ids get a dialog-mode
        // param, ids outside the queue get none, and others get a plain param, each only when a
        // name or parameter is given.
        if (tc instanceof PageQueue) {
            PageQueue page = (PageQueue) tc;
            int position = page.indexOfPage(pageId);
            // 将导航页面设置为默认子页面
            page.setDefaultPage(pageId);
            if (isExitDialogPage(pageId)) {
                if (pageName != null || pageParam != null) {
                    request = new RuntimeParam(
                            1, new ClickHandler(
                                    pageParam, pageName));
                    request.markDialogMode();
                }
            } else if (position == -1) {
                request = null;
            } else if (pageName != null || pageParam != null) {
                request = new RuntimeParam(1,
                        new ClickHandler(pageParam, pageName));
            }
        } else if (tc instanceof BasePage) {
            // A page top builds a plain param only for its own id and a dialog-mode one for
            // exit-dialog ids; other ids fall back to the caller's param.
            if (tc.getPageId() == pageId) {
                if (pageName != null || pageParam != null) {
                    request = new RuntimeParam(
                            1, new ClickHandler(
                                    pageParam, pageName));
                }
            } else {
                if (isExitDialogPage(pageId)) {
                    if (pageName != null || pageParam != null) {
                        request = new RuntimeParam(
                                1,
                                new ClickHandler(pageParam, pageName));
                        request.markDialogMode();
                    }
                }
            }
        }
        RequestMessage rm = new RequestMessage(23,
                pageId);
        if (request == null) {
            rm.setParam(param);
        } else {
            rm.setParam(request);
        }
        if (!handleRequest(rm)) {
            resumeTopPage(true, rm.getIndex());
        }
    }
    
    public void destroyAllControllers() {
        // Calls activate() on every entry from top to bottom but leaves them all on the stack.
        for (int i = controllerStack.size() - 1; i >= 0; i--) {
            BaseWidget removeUIController = (BaseWidget) controllerStack.get(i);
            removeUIController.activate();
        }
        
    }
    
    private boolean isBackToPortraitPage(int pageId) {
        // Linear scan over the static array; the same holds for isExitDialogPage.
        for (int i = 0, len = landscapeBackPageIds.length; i < len; i++) {
            if (pageId == landscapeBackPageIds[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean isExitDialogPage(int pageId) {
        for (int i = 0, len = exitDialogPageIds.length; i < len; i++) {
            if (pageId == exitDialogPageIds[i]) {
                return true;
            }
        }
        return false;
    }

    private int getRelationPriority(BaseWidget page1, BaseWidget page2) {
        // Returns 3 or -1. Queues are compared through their current menu page's id, and other
        // widget types count as -1. The lookup boxes page1Id, which equals the Integer keys the
        // constructor put.
        int priority = -1;
        if (page1 == null || page2 == null) {
            return priority;
        }
        int size = relatedPagesMap.size();
        if (size > 0) {
            int page1Id = -1;
            if (page1 instanceof BasePage) {
                page1Id = ((BasePage) page1).getPageId();
            } else if (page1 instanceof PageQueue) {
                page1Id = ((PageQueue) page1).currentMenuPage().getPageId();
            }

            int page2Id = -1;
            if (page2 instanceof BasePage) {
                page2Id = ((BasePage) page2).getPageId();
            } else if (page2 instanceof PageQueue) {
                page2Id = ((PageQueue) page2).currentMenuPage().getPageId();
            }

            Integer[] relatedPages = (Integer[]) relatedPagesMap
                    .get(page1Id);
            if (relatedPages != null) {
                for (Integer relatedPage : relatedPages) {
                    if (page2Id == relatedPage.intValue()) {
                        priority = 3;
                        break;
                    }
                }
            }

        }
        return priority;
    }
}
