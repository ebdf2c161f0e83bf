/*
 * Builds query-string URLs for usage statistics and queues each send as a StatRequestTask on
 * TaskExecutor, so the GET runs off the calling thread. The two build methods only return a URL
 * for the caller, while reportUserStat and handleStatUrl send through sendStatUrl, which prepends
 * the default statistics endpoint. The user id comes from AppContext's login info, empty when
 * there is none.
 */
package com.evtanix.optimize;

import android.os.Build;

import java.net.URLEncoder;

public class StatUrlHelper {

    /**
     * isBeginning 1 selects the adm_ prefixes, any other value admc_; for id "7" the query starts
     * id=adm_jiaodian_7 with fid=adm_7,adm_all. A null baseUrl falls back to the default endpoint.
     */
    public static String buildJiaodianUrl(String baseUrl, String id, int isBeginning) {
        String url;
        if (baseUrl == null) {
            baseUrl = "http://stat.analytics.example/q?";
        }
        UserInfo2 userInfo = AppContext.getLoginInfo();
        String userID = "";
        if ((userInfo != null) && (userInfo.getUserId() != null)) {
            userID = userInfo.getUserId().trim();
        }
        if (isBeginning == 1) {
            url = baseUrl + String.format("id=adm_jiaodian_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=", new Object[]{id, id, userID, "G037.08.11", android.os.Build.VERSION.RELEASE});
        } else {
            url = baseUrl
                    + String.format("id=admc_jiaodian_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=", new Object[]{id, id, userID, "G037.08.11", android.os.Build.VERSION.RELEASE});
        }
        return url;
    }

    /**
     * Same layout as buildJiaodianUrl, with yunying in the id.
     */
    public static String buildYunyingUrl(String baseUrl, String id, int isBeginning) {
        String url;
        if (baseUrl == null) {
            baseUrl = "http://stat.analytics.example/q?";
        }
        String userID = "";
        UserInfo2 userInfo = AppContext.getLoginInfo();
        if ((userInfo != null) && (userInfo.getUserId() != null)) {
            userID = userInfo.getUserId().trim();
        }
        if (isBeginning == 1) {
            url = baseUrl + String.format("id=adm_yunying_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=", new Object[]{id, id, userID, "G037.08.11", android.os.Build.VERSION.RELEASE});
        } else {
            url = baseUrl
                    + String.format("id=admc_yunying_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=%s&platform=gphone&app_ver=%s&operator=android%s&adsize=", new Object[]{id, id, userID, "G037.08.11", android.os.Build.VERSION.RELEASE});
        }
        return url;
    }

    /**
     * Returns null if any argument is null or encoding throws; otherwise fills the three %s slots
     * in order with the encoded param, user id and version.
     */
    private static String formatEncodedUrl(String format, String userid, String param,
            String version) {
        String url = null;
        if ((format == null) || (userid == null) || (param == null) || (version == null)) {
            return url;
        } else {
            try {
                url = String.format(format, new Object[]{URLEncoder.encode(param.trim(), "utf-8"),
                        URLEncoder.encode(userid.trim(), "utf-8"),
                        URLEncoder.encode(version.trim(), "utf-8")});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }
    }

    public static void reportUserStat(String version) {
        String userid = "";
        if (AppContext.getLoginInfo() != null) {
            userid += AppContext.getLoginInfo().getUserId();
        }
        // The caller's version fills the id slot, matching formatEncodedUrl's param, userid,
        // version order; without a login userid stays empty.
        String fmt = formatEncodedUrl("id=%s&fid=52a6883e_817&ld=mobile&client_userid=%s&"
                + "platform=gphone&app=AMGphone&version=%s",
                userid, version, "G037.08.11");
        if (fmt != null) {
            sendStatUrl(fmt);
        }
    }

    private static void sendStatUrl(String url) {
        if (url != null) {
            sendRequestAsync(new StringBuffer("http://stat.analytics.example/q?").append(url)
.toString(),
                    false);
        }
    }

    public static void sendRequestAsync(String requestUrl, boolean isUseProxy) {
        if (requestUrl != null) {
            TaskExecutor.getInstance().execute(new StatRequestTask(requestUrl));
        }
    }

    /**
     * Returns 1 for the Clientcount action, 2 for the idcount action after sending its last
     * ^-separated field as a statistics query, and 0 otherwise.
     */
    public static int handleStatUrl(String url) {
        int handled = 0;
        if (url.indexOf("client.html?action=Clientcount") > 0) {
            handled = 1;
        } else if (url.indexOf("client.html?action=idcount") > 0) {
            String[] param = StringUtils.split(url, "^");
            if (param != null) {
                sendStatUrl(param[(param.length - 1)]);
            }
            handled = 2;
        }
        return handled;
    }
}
