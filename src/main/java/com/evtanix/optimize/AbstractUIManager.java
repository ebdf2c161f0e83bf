/*
 * Base class that links a page system to its host Activity. Subclasses supply the current pages
 * and handle requests. The shared code turns UI actions into Handler messages, builds the options
 * menu from page data and routes menu clicks. Most helpers only build an android.os.Message with a
 * numeric code and an optional Bundle, then post it to the handler given at construction. Tip and
 * push dialogs are instead queued on the activity when it is a Hexin. Menu clicks go from
 * onMenuItemClicked through handleMenuItem, then either become a page event or reach
 * executeMenuSwitch, which dispatches requests through AppContext.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.android.ParentActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Iterator;

public abstract class AbstractUIManager {

    protected Activity activity;

    /**
     * May be null; every helper that posts to it checks for null and otherwise drops the message
     * silently.
     */
    protected Handler handler;

    /**
     * Created in the constructor; updatePage returns -1 if a subclass clears it.
     */
    protected MenuManager menuState;
    
    /**
     * Holds a single listener: setCookieListener replaces it, and onCookieUpdated forwards only
     * while it is non-null.
     */
    public CookieListener cookieListener;

    protected static int defaultTabCount = 6;
    
    public MenuManager getMenuState(){
    	return menuState;
    }

    /**
     * 初始化新的UI资源
     */
    public AbstractUIManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        menuState = new MenuManager();
    }

    public abstract void onInit();

    public abstract void refresh();

    public abstract void onDestroy();

	public abstract void handleRequest(RequestMessage request);
	
    public abstract void handleEvent(ItemHolder4 runtimedata);

    /**
     * 界面动作消息，4 为返回(UiEvent)。子类处理自己的页面栈。
     */
    public void onMessage(int what) {
    }

	public abstract BaseWidget getCurrentPage();
	
	public abstract BasePage getCurrentMenuPage();
	
	public TitleBar getTitleBar() {
		// Only a Hexin activity provides a title bar; for any other activity this returns null,
		// and getTabWidget below behaves the same way.
		if (getActivity() instanceof Hexin) {
			return ((Hexin) getActivity()).getTitleBar();
		}
		return null;
	}

	public TabWidget getTabWidget() {
		if (getActivity() instanceof Hexin) {
			return ((Hexin) getActivity()).getTabWidget();
		}
		return null;
	}

    public void setCookieListener(CookieListener listener){
        this.cookieListener = listener;
    }
    
    /**
     * 来自协议栈的cookie更新结果在这里响应，可继承
     * @param isSuccess
     */
    public void onCookieUpdated(boolean isSuccess, String cookie){
        if(cookieListener != null){
            cookieListener.cookieUpdated(isSuccess, cookie);
        }
    }
    
    
    /**
     * 获得当前Activity的方法
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 通知显示短Toast提示
     * 
     * @param body
     * @param toastLengthShort
     * @param isCenter
     *            居中显示
     */
    public void showToast(String body, boolean toastLengthShort,
            boolean isCenter) {
        // The toast fields travel in a Bundle set as msg.obj, not through setData, so the handler
        // must read them from obj.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("toastBody", body);
        bundle.putBoolean("toastLengthShort", toastLengthShort);
        bundle.putBoolean("toastInCenter", isCenter);
        msg.obj = bundle;
        msg.what = 2;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 通知显示等待框
     * 
     * @param listener
     * @param title
     * @param message
     */
    public void showProgressDialog(DialogInterface.OnCancelListener listener, String title,
            String message) {
        // Without a cancel listener nothing is posted. The listener travels as msg.obj and the
        // body in the data Bundle, so the handler reads them from two different places.
        if (listener != null) {
            Message msg = new Message();
            msg.obj = listener;
            Bundle data = new Bundle();
            data.putString("progressDialigBody", message);
            msg.setData(data);
            msg.what = 13;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }
    
    public void showWaitDialog(){
        Message msg = new Message();
        msg.what = 15;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
    
    public void hideWaitDialog(){
        Message msg = new Message();
        msg.what = 14;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void onCurrentIndexChanged(int currentOffset){
    }

    /**
     * Menu监听
     */
    public void onMenuItemClicked(int sessionId, MenuItem item) {
        BasePage page = getCurrentMenuPage();

        // Clicks are ignored unless there is a current menu page and its id equals sessionId, so
        // an event meant for another page does nothing.
        if (page == null || page.getPageId()!=sessionId) {
            return;
        }

        boolean isHandleComponent = false;
        int id = item.getItemId();
		ComponentContainer container = page.getComponentContainer();
		// For the home/up item the page's component container gets the first chance; if it does
		// not consume the click, the keyboard is hidden and UiEvent(1) is dispatched through
		// AppContext.
		if (id == android.R.id.home) {
			if (container != null) {
				isHandleComponent = container.onMenuItemSelected(item);
			}
			
			if (!isHandleComponent) {
				hideSoftInput();
				AppContext.dispatchEvent(new UiEvent(1));
			}
			
		} else {
			if (container != null) {
				isHandleComponent = container.onMenuItemSelected(item);
			}

			// Other ids go to the container first, then fall back to the page's data item with
			// that id; an id with no data item does nothing.
			if (!isHandleComponent) {
				// NOTE 根据ID查到的可执行逻辑、
				FlaggedPair pageData = page.getDataItem(id);
				if (pageData != null) {
					hideSoftInput();
					handleMenuItem(page, pageData);
				}
			}
		}
    }

    /**
     * 统一处理菜单命令
     * 
     * @param page
     * @param item
     */
    private void handleMenuItem(BasePage page, FlaggedPair item) {
        // hasFlag0x01() routes the item to executeMenuSwitch; otherwise it becomes a page event.
        // The options menu is closed first when the activity is a ParentActivity that exposes one.
        boolean isSwitchFunc = item.hasFlag0x01();
        Menu menu = null;
        try {
            if (activity instanceof ParentActivity) {
                menu = ((ParentActivity) activity).getMenu();
            }
            if (menu != null) {
                menu.close();
            }
            if (isSwitchFunc) {
                executeMenuSwitch(page, item);
            } else {
                sendMenuRequest(page, item);
            }
        } catch (NullPointerException e) {
            // A NullPointerException raised while closing the menu or running the item is only
            // printed, so the click ends with no other effect.
            e.printStackTrace();
        }

    }
    
    /**
     * 询问是否下载，确定后交给下载服务
     */
    public void showDownloadDialog(final DownloadRequest request) {
        // Only the positive button starts the download through StringUtils.startDownload; the
        // negative button has no listener and just closes the dialog.
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.revise_notice).setMessage(R.string.dialog_loading_message)
                .setPositiveButton(R.string.button_ok, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        StringUtils.startDownload(activity, request);
                    }
                })
                .setNegativeButton(R.string.button_cancel, null).create().show();
    }

    public void sendNotification(DownloadRequest downloadRequest){
    	Message msg = new Message();
        msg.what = 27;
        Bundle data = new Bundle();
        // The request is carried as a Serializable in the data Bundle under notifacation_id, not
        // as msg.obj.
        data.putSerializable("notifacation_id", downloadRequest);
        msg.setData(data);
        if (handler != null) {
        	handler.sendMessage(msg);
        }
    }

    /**
     * 发送请求 附带自定义的参数
     * 
     * @param item
     */
    private void sendMenuRequest(BasePage page, FlaggedPair item) {
        // Packs the item's id and weight into a type-30 RuntimeParam for the page itself, then
        // reapplies menu state through refreshMenu.
        MenuData menuData = new MenuData(item.getId(), item.getWeight());
        page.handleEvent(new RuntimeParam(30, menuData));
        refreshMenu();
    }

    /**
     * 根据Flag进行特殊的自定义跳转功能
     * 
     * @param item
     */
    private void executeMenuSwitch(BasePage page, FlaggedPair item) {
		// The branch is chosen by the item's getTcpPort() value; only 3, 5 and 6 do anything.
		switch (item.getTcpPort()) {
		case 3:
        	// In this branch the local pageName holds getPageUrl() and pageUrl holds
        	// getPageName(); case 6 reassigns both the other way round before using them.
        	String pageName = page.getPageUrl();
 	     	String pageUrl = page.getPageName();
 	     	if(item.getId() == 6029){
 	     		TradeConfig userSession = AppContext.getUserSession();
 	     		// For 6029 and 6030, a session with isFlagA() true leads to
 	     		// StringUtils.isAllowed() choosing between two paths: dispatch the target request
 	     		// directly (2682 here), or dispatch a 2607 packet whose ModeItem carries both ids
 	     		// through setOffset. Otherwise 2602 is dispatched, after the session, if present,
 	     		// records the page with setLastItem and which item asked (setFlagZ true here,
 	     		// false for 6030).
 	     		if(userSession != null && userSession.isFlagA()){
 	     			if(StringUtils.isAllowed()){
 	     				RequestMessage request = new RequestMessage(0, 2682);
 	     				ModeItem modeItem = new ModeItem(pageName, pageUrl);
 	     				request.setParam(new RuntimeParam(21, modeItem));

 	     				AppContext.dispatchEvent(request);
 	     				
 	     			}else{
 	     				ActionRequestPacket request = new ActionRequestPacket(1, 2607, (byte) 1, 0);
		    			ModeItem modeItem = new ModeItem(pageName, pageUrl);
		    			modeItem.setOffset(2607, 2682);
		    			request.setParam(new RuntimeParam(21, modeItem));

		    			AppContext.dispatchEvent(request);
 	     			}
 	     		}else{
 	     			if(userSession != null){
	 	     			userSession.setFlagZ(true);
	 	     			userSession.setLastItem(new ClickHandler(pageName, pageUrl));
 	     			}
	 	     		RequestMessage request = new RequestMessage(1, 2602);
	 	     		AppContext.dispatchEvent(request);
 	     		}
 	     	}else if (item.getId() == 6030) {
 	     		TradeConfig userSession = AppContext.getUserSession();
 	     	
 	     		if(userSession != null && userSession.isFlagA()){
 	     			if(StringUtils.isAllowed()){
 	     				RequestMessage request = new RequestMessage(0, 2604);
 	     				ModeItem modeItem = new ModeItem(pageName, pageUrl);
 	     				request.setParam(new RuntimeParam(21, modeItem));

 	     				AppContext.dispatchEvent(request);
 	     				
 	     			}else{
 	     				ActionRequestPacket request = new ActionRequestPacket(1, 2607, (byte) 1, 0);
		    			ModeItem modeItem = new ModeItem(pageName, pageUrl);
		    			modeItem.setOffset(2607, 2604);
		    			request.setParam(new RuntimeParam(21, modeItem));

		    			AppContext.dispatchEvent(request);
 	     			}
 	     		}else{
 	     			if(userSession != null){
	 	     			userSession.setFlagZ(false);
	 	     			userSession.setLastItem(new ClickHandler(pageName, pageUrl));
 	     			}
	 	     		RequestMessage request = new RequestMessage(1, 2602);
	 	     		AppContext.dispatchEvent(request);
 	     		}
	     		
	     	}else if (item.getId() == 6015){
				// 6015 always dispatches 2214 with offsets 2214 and 2218, with no session check.
				RequestMessage request = new RequestMessage(1, 2214);
				ModeItem modeItem = new ModeItem(pageName, pageUrl);
				modeItem.setOffset(2214, 2218);
				request.setParam(new RuntimeParam(21, modeItem));
				AppContext.dispatchEvent(request);
			}
            break;

        case 5: // 发送一个带有Page属性的数据
            // The request id comes from the item's getHttpPort(). A page reference is attached as
            // a prepared type-1 param only when the page has a name. The request goes to this
            // manager's own handleRequest, not to AppContext.
            RequestMessage pageRequest = new RequestMessage(1, item.getHttpPort());

            if (page.getPageName() != null) {
                ClickHandler clickHandler = new ClickHandler(page.getPageUrl(), page
                        .getPageName());
                RuntimeParam param = new RuntimeParam(
                        1, clickHandler);
                param.prepare();
                pageRequest.setParam(param);
            }

            handleRequest(pageRequest);
            break;

        case 6:
            pageName = page.getPageName();
            pageUrl = page.getPageUrl();

            // 6000 and 6019 call AppContext directly with the page name (6000 also passes the URL)
            // and then refresh the menu.
            if (item.getId() == 6000) {
                AppContext.requestStockAlias(-1, 1254, pageName, pageUrl);
                refreshMenu();
			} else if (item.getId() == 6019) {
				AppContext.requestStockDetail(-1, 1254, pageName);
				refreshMenu();
            }else if (item.getId() == 6097){
            	// An anonymous or missing login dispatches a UserSwitchRequest instead. For a
            	// logged-in user, a market value that fails isValidMarket shows a toast and stops.
            	if(AppContext.getLoginInfo() != null && !AppContext.getLoginInfo().isAnonymous()){
            		String market = AppContext.getSessionValue(pageName);
            		if( pageUrl!=null
            				&& pageName!=null
            				&& !StringUtils.isValidMarket(market)){
            			showToast(activity.getString(R.string.price_warning_notice13), false, false);
            			return;
            		}
                	RequestMessage moreMessage = new RequestMessage(1, 2104);
                	ClickHandler clickHandler = new ClickHandler(pageUrl,pageName);
                	RuntimeParam moreParam = new RuntimeParam(1, clickHandler);
                	moreParam.prepare();
                	moreMessage.setParam(moreParam);
                	AppContext.dispatchEvent(moreMessage);
            	}else{
            		RuntimeParam param = new RuntimeParam(25, null);
                	Request messaging = new UserSwitchRequest(1,0, false);
        			messaging.setParam(new RuntimeParam(25, null));
        			AppContext.dispatchEvent(messaging);
            	}
            }
            break;

        default:
            break;
        }
    }

    /**
     * 刷新菜单状态
     */
    private void refreshMenu() {
        Menu menu = null;
        // menu stays null when the activity is not a ParentActivity and is passed to prepareMenu
        // that way.
        if(activity instanceof ParentActivity){
            menu = ((ParentActivity) activity).getMenu();
        }

        BasePage srcPage = getCurrentMenuPage();
        menuState.prepareMenu(srcPage, menu);
    }

    /**
     * 更新当前Page
     */
    public int updatePage(int index) {
        Menu menu = null;
        if(activity instanceof ParentActivity){
            menu = ((ParentActivity) activity).getMenu();
        }
        
		BasePage page = getCurrentMenuPage();
        // Returns the current menu page's id, or -1 when there is no such page or menuState is
        // null.
        if(page != null){
        	int sessionId = page.getPageId();

    		// For a Hexin activity, views are initialised and padding is set for this page id
    		// before the menu is touched.
    		if(activity instanceof Hexin){
    			((Hexin)activity).initViews();
    			((Hexin)activity).updatePaddingMode(sessionId);
    		}else if(activity instanceof LandscapeActivity){
    			
    		}

    		if(menuState != null){
	    		if(menu != null){
					// handleSpecialItem is tried first. Only when it returns false is the menu
					// rebuilt by buildMenu and then given state by prepareMenu, which runs second
					// so that it sees the freshly added items.
					if(!menuState.handleSpecialItem(sessionId, menu)){
					    buildMenu(page, menu);
					    menuState.prepareMenu(page, menu);
					}
	    		}
    		}else{
    			return -1;
    		}
    		return sessionId;
        }

		return -1;
    }

	/**
	 * 根据page数据重设menu
	 * 
	 * @param page
	 * @param menu
	 */
    private void buildMenu(BasePage page, Menu menu){
		// Clears the old items first, so the menu holds only what the page's data iterator yields;
		// a null iterator leaves it empty.
		menu.clear();

		Iterator it = page.getDataIterator();
		if (it != null) {
			int counter = 0;
			StringPair data = null;
			int resId;
			while (it.hasNext()) {
				data = (StringPair) it.next();
				// Icon id 0 is the lookup default and means no icon.
				resId = IconResourceMap.getIconId(data.getValue(), 0);
				
				// Top-level FlaggedPair items all go into group 1 with their order taken from
				// counter. Other entries are cast to SubMenuEntry, and submenus do not advance
				// counter: for item, submenu, item the two items get orders 0 and 1.
				if (data instanceof FlaggedPair) {
					FlaggedPair flaggedPair = ((FlaggedPair) data);
					MenuItem item = menu.add(1, flaggedPair.getId(), counter++,
							flaggedPair.getKey());
					if (resId != 0) {
						item.setIcon(resId);
						
						// Action-bar placement is set only on API 14 and later, and only for items
						// that have an icon. Flags are tested in the order 0x10, 0x20, 0x40, 0x80,
						// so an item where both hasFlag0x10() and hasFlag0x40() hold shows ALWAYS;
						// with none set it shows IF_ROOM.
						if (Build.VERSION.SDK_INT >= 14 ) {
							int visible;
							if (flaggedPair.hasFlag0x10()) {
	                            visible = MenuItem.SHOW_AS_ACTION_ALWAYS;
	                        }else if(flaggedPair.hasFlag0x20()){
	                        	visible = MenuItem.SHOW_AS_ACTION_IF_ROOM;
	                        }else if(flaggedPair.hasFlag0x40()){
	                        	visible = MenuItem.SHOW_AS_ACTION_NEVER;
	                        }else if(flaggedPair.hasFlag0x80()){
	                        	visible = MenuItem.SHOW_AS_ACTION_WITH_TEXT;
	                        }else{
	                        	visible = MenuItem.SHOW_AS_ACTION_IF_ROOM;
	                        }
							
							item.setShowAsAction(visible);
							
						}
					}
					
				} else {
					SubMenuEntry subMenuEntry = (SubMenuEntry) data;
					SubMenu subMenu = menu.addSubMenu(subMenuEntry.getKey());
					if (resId != 0) {
						subMenu.setIcon(resId);
					}
					
					Iterator iterator = subMenuEntry.itemIterator();
					// Item orders restart at 0 inside each submenu.
					int icounter = 0;
					int iconId = 0;
					while (iterator.hasNext()) {
						FlaggedPair pair = (FlaggedPair) iterator.next();
						MenuItem subItem = subMenu.add(1, pair.getId(),
								icounter++, pair.getKey());
						iconId = IconResourceMap.getIconId(pair.getValue(), 0);
						// The test uses the parent's resId, not the child's own iconId, so a submenu
						// item can get icon 0 or have its own icon skipped.
						if (resId != 0) {
							subItem.setIcon(iconId);
						}
					}
				}
			}
		}
    }

    /**
     * 发送命令的统一接口
     */
    public void sendRequest(RequestMessage request) {
        Message msg = new Message();
        // The request itself travels as msg.obj; without a handler it is dropped.
        msg.obj = request;
        msg.what = 8;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 获得Handler
     */
    public Handler getHandler() {
        return handler;
    }

    public void showTipDialog(String title, final String body) {
        // Bodies that are null or start with @ are dropped. The dialog is queued on the activity
        // (priority 0) only when it is a Hexin; the handler is not used here.
        if (body == null || body.startsWith("@")) {
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        if (title != null)
            bundle.putString("tipDialogTitle", title);
        bundle.putString("tipDialogBody", body);
        message.obj = bundle;
        message.what = 10;
        Activity act = activity;
        if (act instanceof Hexin) {
            ((Hexin) act).enqueueMessage(message, 0);
        }
    }
    
    public void showTipDialogWithType(String title, final String body,int priority) {
        // Same as showTipDialog but also rejects an empty body, and priority is passed to enqueueMessage.
        if (body == null || body.startsWith("@") || "".equals(body)) {
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        if (title != null)
            bundle.putString("tipDialogTitle", title);
        bundle.putString("tipDialogBody", body);
        message.obj = bundle;
        message.what = 10;
        Activity act = activity;
        if (act instanceof Hexin) {
            ((Hexin) act).enqueueMessage(message, priority);
        }
    }

    /**
     * 显示错误Toast
     * 
     * @param info
     */
    public void showErrorToast(String info) {
        // Shown only when debug logging is on and info is non-empty: info "x" becomes the body
        // 严重异常:\n[x]. Unlike showToast, no length or centre flags are set.
        if(!Logger.isDebugEnabled()){
            return;
        }
        if (info != null && info.length() > 0) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("toastBody", "严重异常:\n" + "[" + info + "]");
            msg.obj = bundle;
            msg.what = 2;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    
    
    public boolean showPushDialog(String pushContent, int id){
    	// With remote logging on, this traces an _enter line and, once the message is queued, a
    	// _show line. The result is true only when the activity is a Hexin and the message was
    	// enqueued at priority 2; otherwise the push is not queued at all.
    	if(Logger.isRemoteLogEnabled()){
    		Logger.sendTrace("push", -1, -1, -1, "AbstractUIManager_showPushDialog"+":null:info="+"messageId=" + id+",message="+pushContent+"_enter");
    	}
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("pushDialogTitle", getActivity().getString(R.string.push_dialog_title));
        bundle.putString("pushDialogBody", pushContent);
        bundle.putInt("push_db_id",id);
        message.obj = bundle;
        message.what = 25;
        Activity act = activity;
        boolean show = false;
        if(act instanceof Hexin){
    		if(Logger.isRemoteLogEnabled()){
        		Logger.sendTrace("push", -1, -1, -1, "AbstractUIManager_showPushDialog"+":null:info="+"messageId=" + id+",message="+pushContent+"_show");
        	}
        	show = true;
            ((Hexin)act).enqueueMessage(message, 2);
        }
        return show;
    }

    /**
     * 显示CookieURL
     * 
     * @param url
     */
    public void showZixunCookieUrl(String url) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        // The URL goes in the data Bundle through setData, unlike toasts, which use obj.
        bundle.putString("zixunCookieUrl", url);
        msg.setData(bundle);
        msg.what = 12;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
    
    public Handler getMessageHandler() {
        return handler;
    }
   
    public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		Activity activity = getActivity();
		// Acts only when some view has focus, hiding the keyboard from that view's window token.
		if (imm != null && activity != null) {
			View currentFocus = activity.getCurrentFocus();
			if (currentFocus != null) {
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
			}
		}
	}
}
