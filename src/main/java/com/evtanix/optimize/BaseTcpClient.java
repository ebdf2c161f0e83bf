/*
 * An abstract client that registers itself with RequestRegistry when it is built, then takes a
 * single text reply to a login request. receive unregisters on the first DataRecord. If the text
 * lacks sid= it calls onFailed; otherwise it copies the text's fields into the current login user,
 * saves the text as the user's sid, and calls onReady then handleCode. The hooks are empty here,
 * so subclasses override the ones they need.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTcpClient extends BaseSocket {

    public BaseTcpClient() {
        try {
            this.instanceId = 8890;
            // Registration errors are printed and swallowed, so construction always completes.
            RequestRegistry.register(this, this.instanceId);
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
    }

    public boolean isAllowed(String address) {
        return false;
    }

    public void onReady() {
    }

    public void handleCode(int code) {
    }

    /**
     * 登录被拒绝：title/message 为服务器返回的提示
     */
    public void onFailed(String title, String message) {
    }

    /**
     * 通行证登录的应答(文本消息)。一次请求只收一个应答，收到即注销。内容带 "sid=" 时登录成功：
     * 返回的 userid/username/mobile/sid 记入当前登录用户(AppContext.getLoginInfo)，然后回调
     * onReady 和 handleCode(文本id)；否则回调 onFailed。
     */
    public void receive(ResponseBase data) {
        if (!(data instanceof DataRecord)) {
            return;
        }
        // Unregistering comes before the content check, so a refused login also ends the
        // registration.
        RequestRegistry.unregister(this);
        DataRecord record = (DataRecord) data;
        String content = record.getContent();
        if (content == null || content.indexOf("sid=") < 0) {
            onFailed(record.getTitle(), content);
            return;
        }
        Map<String, String> values = new HashMap<String, String>();
        // Fields may be split by line breaks or '&': "userid=7&sid=ab\nusername=Li" gives userid
        // 7, sid ab and username Li. Pieces with no '=', or that start with it, are skipped.
        for (String line : content.split("[\\r\\n&]+")) {
            int k = line.indexOf('=');
            if (k > 0) {
                values.put(line.substring(0, k).trim(), line.substring(k + 1).trim());
            }
        }
        UserInfo2 info = AppContext.getLoginInfo();
        if (info != null) {
            String userId = values.get("userid");
            info.setUserId(userId);
            info.setAccount(userId == null ? "" : userId);
            info.setMobile(values.get("mobile"));
            info.setSid(UserInfo2.parseSid(content));
            info.setNeedsRelogin(false);
            info.setUserName(values.get("username"));
            info.notifyLoadFinish();
        }
        AppContext.saveUserSid(content);
        onReady();
        handleCode(record.getCode());
    }

}
