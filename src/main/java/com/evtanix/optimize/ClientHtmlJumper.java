/*
 * Turns client.html links into dispatched navigation requests. A link that also carries webid is
 * split on ^ into key=value segments, and their webid, url, stockcode and tech values go through
 * extractParam to jumpToTech, which maps the webid to a table id and builds the matching request.
 * Any other link is matched against fixed action strings; two of these first call
 * redirectIfNotLoggedIn and send a login request instead when there is no usable login.
 * extractWebId repeats only the webid part of that parsing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.plat.android.HexinApplication;

public class ClientHtmlJumper {
    /**
     * Returns true for every non-empty link that lacks the client.html-plus-webid pair, even when
     * no action string matched and nothing was dispatched. For webid links the result is
     * jumpToTech's, and a null or empty url returns false.
     */
    public static boolean handleUrl(String url, String here) {
        boolean nJumpRet = false;

        if (url != null && !"".equals(url)) {

            if (url.contains("client.html") && url.indexOf("webid") >= 0) {
                String webId = null;
                String url2 = null;
                String stockCode = null;
                String tech = null;

                // Each segment goes to the first key it contains, tested in the order webid, url,
                // stockcode, tech, and a later segment with the same key replaces an earlier one.
                // Example: client.html?^webid=2804^url=x gives webId 2804 and url2 x, and
                // jumpToTech then dispatches the browser request and returns false.
                String[] strings = StringUtils.split(url, "^");
                if (strings != null) {
                    for (int i = 0; i < strings.length; i++) {
                        String str = strings[i];
                        if (str == null || "".equals(str)) {
                            continue;
                        }
                        if (str.toLowerCase().contains("webid")) {
                            webId = extractParam("webid", str);
                            continue;
                        }
                        if (str.toLowerCase().contains("url")) {
                            url2 = extractParam("url", str);
                            continue;
                        }
                        if (str.toLowerCase().contains("stockcode")) {
                            stockCode = extractParam("stockcode", str);
                            continue;
                        }
                        if (str.toLowerCase().contains("tech")) {
                            tech = extractParam("tech", str);
                            continue;
                        }
                    }
                    nJumpRet = jumpToTech(webId, url2, stockCode, tech, here);
                }

            } else {
                if (url != null) {
                    if (url.contains("client.html?action=gotostockpool")) {
                        RequestMessage request = new RequestMessage(1, 2715);
                        AppContext.dispatchEvent(request);
                    } else if (url.contains("client.html?action=gotohdbxg")) {
                        // When the user must log in, the login request replaces the page request
                        // and nothing else is sent.
                        if (redirectIfNotLoggedIn()) {
                        } else {
                            // The page request carries no page id of its own, so the value stored
                            // here before dispatch is the only thing that differs between this
                            // action and the next one.
                            SharedPreferencesHelper.putInt(AppContext.getActivityHolder().getActivity(), "_sp_hexin_table", "dbxg_page_id", 1284);
                            RequestMessage request = new RequestMessage(1, 2255);
                            request.setFlag(true);
                            AppContext.dispatchEvent(request);
                        }
                    } else if (url.contains("client.html?action=gotoldbxg")) {
                        if (redirectIfNotLoggedIn()) {
                        } else {
                            SharedPreferencesHelper.putInt(AppContext.getActivityHolder().getActivity(), "_sp_hexin_table", "dbxg_page_id", 1291);
                            RequestMessage request = new RequestMessage(1, 2255);
                            request.setFlag(true);
                            AppContext.dispatchEvent(request);

                        }
                    } else if (url.contains("client.html?action=gotoznxg")) {
                        RequestMessage request = new RequestMessage(1, 2785);
                        AppContext.dispatchEvent(request);
                    }
                }

                nJumpRet = true;
            }

        }

        return nJumpRet;
    }

    /**
     * Applies the same client.html, webid and caret-split tests as handleUrl but stops at the
     * first webid segment. It returns null when any test fails or no segment matches.
     */
    public static String extractWebId(String url) {
        String webid = null;
        if (url != null && !"".equals(url)) {
            if (url.contains("client.html")) {
                if (url.indexOf("webid") >= 0) {
                    String[] args = StringUtils.split(url, "^");
                    if (args == null) {
                        return null;
                    }
                    for (int i = 0; i < args.length; i++) {
                        String str = args[i];
                        if (str == null || "".equals(str)) continue;
                        if (str.toLowerCase().contains("webid")) {
                            webid = extractParam("webid", str);
                            break;
                        }
                    }
                }
            }

        }

        return webid;
    }

    /**
     * Returns true when there is no login info, the login is anonymous, or AppContext says login
     * is required, after dispatching the same user-switch request the login webid sends. Otherwise
     * it returns false and dispatches nothing.
     */
    private static boolean redirectIfNotLoggedIn() {
        UserInfo2 loginInfo = AppContext.getLoginInfo();
        if (loginInfo == null
                || loginInfo.isAnonymous()
                || AppContext.isLoginRequired()) {
            UserSwitchRequest req = new UserSwitchRequest(1, 0, false);
            AppContext.dispatchEvent(req);
            return true;
        }
        return false;
    }

    /**
     * Named webids map to fixed table ids, and any other webid must parse as an integer; a
     * non-numeric one returns false before anything is dispatched. Every other non-empty webid
     * dispatches exactly one request, but only the default stock-view branch returns true, while
     * the browser, user-info and login branches return false. A null or empty webid returns false
     * with no dispatch.
     */
    private static boolean jumpToTech(String tableId, String url, String stockCode, String tech, String here) {
        boolean jumped = false;
        Request request = null;
        if (tableId != null && !"".equals(tableId)) {
            int tableid = 0;
            int techID = 7136;

            if (tableId.equals("cjtj")) {
                tableid = 2205;
            } else {
                if (tableId.equals("ldbxg")) {
                    tableid = 2255;
                } else {
                    if (tableId.equals("grzx")) {
                        tableid = 2300;
                    } else if (tableId.equals("sdmm")) {
                        tableid = 2205;
                    } else if (tableId.equals("login")) {
                        tableid = 2018;
                    } else if (tableId.equals("souniu")) {
                        tableid = 1566;
                    } else {
                        try {
                            tableid = Integer.parseInt(tableId);

                        } catch (NumberFormatException e1) {
                            Logger.showDebugDialog("ClientHtmlJumpjumpCompent -> NumberFormatException");
                            return jumped;
                        }
                    }
                }
            }
            // A missing tech keeps the default 7136, and an unparseable one falls back to the same
            // value, so the stock-view request is always given a tech id.
            if (tech != null) {
                try {
                    techID = Integer.parseInt(tech);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                    Logger.showDebugDialog("ClientHtmlJumptech = " + tech);
                    techID = 7136;
                }
            }

            switch (tableid) {
                case 2265:
                    request = new RequestMessage(1, tableid);
                    request.setParam(new RuntimeParam(19, url));
                    break;

                case 2804:
                    request = new RequestMessage(1, tableid);
                    request.setParam(new RuntimeParam(19, CommonBrowserLayout.createCommonBrowserEnity(here, url)));
                    break;

                case 2300:
                    request = new UserSwitchRequest(1, 1, false, url);
                    break;

                case 2018:
                    request = new UserSwitchRequest(1, 0, false);
                    break;

                default:
                    request = new RequestMessage(1, tableid);
                    LookedStockInfo stockInfo = null;
                    // Without a stock code the request uses a fixed fallback stock, with its code,
                    // name and exchange, so the request is still built.
                    if (stockCode != null && stockCode.length() > 0) {
                        String stockName = AppContext.lookupStock(stockCode);
                        String exchange = AppContext.getSessionValue(stockCode);
                        stockInfo = new LookedStockInfo(stockCode, stockName, exchange, 1);

                    } else {
                        stockInfo = new LookedStockInfo(
                                "300033", "示例股份", "17", 1);
                    }
                    ModeItem param = new ModeItem(stockInfo.code, stockInfo.name, stockInfo.market);
                    param.setValue(techID);
                    request.setParam(new RuntimeParam(21, param));
                    jumped = true;
                    break;
            }
            AppContext.dispatchEvent(request);

        }

        return jumped;
    }

    /**
     * Returns the text after the key plus one separator character; for key webid and segment
     * webid=2804 that starts at index 0 + 5 + 1 = 6, giving 2804.
     */
    private static String extractParam(String key, String param) {
        return param.substring(param.indexOf(key) + key.length() + 1);
    }
}
