/*
 * Connects the login page's embedded web content to the app's request layer. request sends the
 * stored parameter text. isAllowed clears the web password field and lets the activity rule on a
 * URL. onReady reports authentication success to the page and to the activity. handleCode saves
 * the username found in the parameters, then sends a follow-up command and ends the login.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.NewLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面内嵌H5的JS接口实现类.
 */
public class LoginJsBridge extends BaseTcpClient {

    final NewLogin loginPage;

    public LoginJsBridge(NewLogin loginPage, String ctrlConfig) {
        this.loginPage = loginPage;
        this.ctrlConfig = ctrlConfig;
    }

    /**
     * 请求参数，每行一个 key=value
     */
    private String ctrlConfig;


    @Override
    public void request() {
        if (ctrlConfig != null) {
            AppContext.sendRequest(2054, 1001,
                    instanceId, ctrlConfig);
        }
    }

    @Override
    public boolean isAllowed(String url) {
        // The clearpass() script runs whenever the handler gets to it. The URL decision is taken
        // from the activity straight away, without waiting for that script.
        loginPage.handler.post(new LoginJsClearPassTask(this));
        return NewLogin.getActivity(loginPage).handleUrl(url);
    }

    @Override
    public void onReady() {
        Logger.info("sendlog", "NewLogin onAuthSuccess");
        super.onReady();
        NewLogin.handleAuthSuccess(loginPage);
        NewLogin.getActivity(loginPage).onAuthSuccess();
    }


    /**
     * 保存用户名后发送登录请求
     */
    @Override
    public void handleCode(int code) {
        String username = parseCtrlValues();
        SharedPreferencesHelper.putString(loginPage.getContext(),
                "_sp_last_username",
                "login_username", username);
        AppContext.sendCommandFlagged(2201, -1, -1, 1, "", false);
        NewLogin.handleLoginFinished(loginPage);
    }

    /**
     * @return 从请求参数中提取出的用户名字段
     */
    private String parseCtrlValues() {
        Map<String, String> ctrlMap = new HashMap<String, String>();
        // Example: "ctrlvalue_0=user1" CR LF "ctrlvalue_1=" gives ctrlvalue_0 → user1 and
        // ctrlvalue_1 → "". A line "a=b=c" keeps only "b", and if the ctrlvalue_0 key is absent
        // the result is null.
        String[] ctrls = ctrlConfig.split("\r\n");
        for (String crtl : ctrls) {
            String[] ctrlSplits = crtl.split("=");
            ctrlMap.put(ctrlSplits[0], ctrlSplits.length > 1 ? ctrlSplits[1] : "");
        }
        return ctrlMap.get("ctrlvalue_" + "0");
    }

}
