/*
 * Shows a list of TejiListItem entries and turns a tap into a page or function request based on
 * the item's action id. onItemClick first requires a non-anonymous login and shows a login dialog
 * otherwise. It then switches on the action id: most ids dispatch an ActionRequestPacket, 65022 to
 * 65024 map through getFunctionId unless getConfigValue returns a message, and 65035 builds a
 * '@'-joined value for a web page. Cases 65030 and 65055 leave the switch and reach the shared
 * request at the end. onForeground loads the FunctionPermissionCache when it is not loaded yet.
 */
package com.evtanix.android.component;

import com.evtanix.optimize.ActionRequestPacket;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.CustomShowTypeList;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.FunctionPermissionCache;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.LoginCancelListener2;
import com.evtanix.optimize.LoginConfirmListener2;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TejiListItem;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.UserSwitchRequest;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

// 特色列表
public class TejiList extends CustomShowTypeList implements PageLifecycleListener {

    /**
     * key-value 交易类id-权限标志位
     */
    protected static final int[][] actionTable = { { 65022, 13 }, { 65023, 13 }, { 65024, 13 }, { 65029, 12 }, { 65030, 12 } };

    /**
     * Each constructor ends in initialize(), an empty hook.
     */
    public TejiList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TejiList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public TejiList(Context context) {
        super(context);
        initialize();
    }

    /**
     * view initialize
     */
    protected void initialize() {
    }

    /**
     * list click callback
     * 
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The adapter must hold TejiListItem objects, or this cast fails.
        TejiListItem tejiItem = (TejiListItem) listAdapter.getItem(position);
        int junp = tejiItem.getActionId();
        // Cleared before the login check, so it is cleared even when the tap ends at the login
        // dialog.
        AppContext.setCurrentPageSetting((ListState) null);
        // 需要用户登录
        if (ensureLoggedIn()) {
            return;
        }
        switch (junp) {
        case 65021:
        case 65028: {
            // The packet carries the action id and is prepared before dispatch, and every
            // ActionRequestPacket case below works the same way.
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2216, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65022:
        case 65023:
        case 65024: {
            String message = getConfigValue();
            Request request;
            // A non-null message is shown as a toast, and a user switch request replaces the
            // function request.
            if (message != null) {
                CustomToast.makeText(getContext(), message, 2000, 0).show();
                request = new UserSwitchRequest(1, 0, false);
            } else {
                // The function id comes from getFunctionId, so for example 65023 gives 2246; the
                // action id goes along as extra data.
                request = new RequestMessage(1, getFunctionId(junp));
                request.setExtraData(Integer.valueOf(junp));
            }
            AppContext.dispatchEvent(request);
            return;
        }
        case 65025: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2210, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65026: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2225, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65027: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2205, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        // Sets list mode 3, then sends the same page request as 65027.
        case 65029: {
            HexinApplication app = HexinApplication.getInstance();
            app.setListMode(3);
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2205, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65030: {
            HexinApplication app = HexinApplication.getInstance();
            app.setListMode(1);
            // Uses break, not return, so it falls through to the shared request after the switch
            // with list mode 1 set.
            break;
        }
        case 65035: {
            // 跳转网页
            String url = tejiItem.getUrl();
            String prodid = tejiItem.getProductId();
            String query = tejiItem.getQuery();
            // Each '^' in the stored URL becomes '&', and the parts are joined with '@' and sent
            // as a type 19 param. For example, "p.html?a=1^b=2" with "101" and "q" gives
            // "p.html?a=1&b=2@101@q"; a null prodid or query is joined as the text "null".
            String data = url.replace('^', '&') + "@" + prodid + "@" + query;
            RequestMessage gotoRequest = new RequestMessage(1, 2781);
            RuntimeParam param = new RuntimeParam(19, null);
            param.setValue(data);
            gotoRequest.setParam(param);
            AppContext.dispatchEvent(gotoRequest);
            return;
        }
        case 65043: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2785, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        // Does nothing of its own and reaches only the shared request after the switch.
        case 65055:
            break;
        case 65056: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2225, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65057: {
            // Cases 65057 to 65060 each send the same page request as 65021, with their own action
            // id.
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2216, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65058: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2216, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65059: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2216, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        case 65060: {
            ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2216, (byte) 1, junp);
            pageRequest.prepare();
            AppContext.dispatchEvent(pageRequest);
            return;
        }
        // Unknown action ids are ignored.
        default:
            return;
        }
        // Reached only by 65030 and 65055.
        ActionRequestPacket pageRequest = new ActionRequestPacket(1, 2205, (byte) 1, junp);
        pageRequest.prepare();
        AppContext.dispatchEvent(pageRequest);
    }

    /**
     * 按交易处理类id取访问功能列表id
     * 
     * @param action
     * @return
     */
    protected int getFunctionId(int action) {
        // Ids with no mapping, such as 65025, give 0.
        int id = 0;
        switch (action) {
        case 65022:
            id = 2247;
            break;
        case 65023:
            id = 2246;
            break;
        case 65024:
            id = 2256;
            break;
        case 65056:
            id = 2785;
            break;
        }
        return id;
    }

    /**
     * 取交易类特色配置
     * 
     * @return
     */
    protected String getConfigValue() {
        UserInfo2 userInfo = AppContext.getLoginInfo();
        String message = null;
        // userInfo must be non-null here. Only an anonymous user gets a message, read as property
        // "319"; otherwise the result is null.
        if (userInfo.isAnonymous()) {
            UiDialogManager manager = UiDialogManager.getInstance();
            message = UiDialogManager.getAppFrame().getPropertiesLoader().getString("319");
        }
        return message;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // 功能数据未加载时重新加载
        FunctionPermissionCache def = FunctionPermissionCache.getInstance();
        if (!def.isLoaded()) {
            def.loadFunctionsAsync();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        // After removal the list has no adapter.
        if (listAdapter != null) {
            listAdapter = null;
        }
        setAdapter(listAdapter);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam data) {

    }

    /**
     * ensure user loggedIn
     * 
     * @return 未登录时返回true
     */
    private boolean ensureLoggedIn() {
        UserInfo2 userInfo = AppContext.getLoginInfo();
        // Returns true both for missing login info and for an anonymous user, and shows the dialog
        // each time.
        if (userInfo == null || userInfo.isAnonymous()) {
            // 没有登录
            new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_login_title).setMessage(R.string.dialog_login_message)
                    .setPositiveButton("确定", new LoginConfirmListener2(this)).setNegativeButton("取消", new LoginCancelListener2(this)).create().show();
            return true;
        }

        return false;
    }
}
