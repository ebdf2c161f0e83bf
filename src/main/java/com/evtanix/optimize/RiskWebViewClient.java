/*
 * Connects the risk-test web page to the server for an XtlcRiskTest. Navigations from the page are
 * intercepted and read as commands in the URL, an action name plus a payload after a ^. These
 * either show an alert or register this object and send a command; resource loads carrying
 * req_risk_info send a request the same way. receive decodes each reply as GBK, stores it on the
 * owner by stage, may move to the next stage, and calls afterTest or getResult in the page with
 * toJsString-escaped values.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.net.URLDecoder;

public class RiskWebViewClient extends WebViewClient implements DataReceiver {
    final XtlcRiskTest owner;
    /**
     * Id from the latest register call in this class; every click or resource request that
     * registers overwrites it.
     */
    private int requestId;

    private RiskWebViewClient(XtlcRiskTest rt) {
        this.owner = rt;
    }

    public RiskWebViewClient(XtlcRiskTest rt, StartRiskTestListener risk) {
        this(rt);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Without a login no URL is parsed and the login dialog is shown; true is still returned,
        // so the page stays put.
        if (!AppContext.getUserSession().isLoggedIn()) {
            XtlcRiskTest.showLoginDialog(this.owner);
        } else {
            try {
                // The single-argument decode uses the platform default charset and throws
                // IllegalArgumentException on a malformed escape, which the catch below absorbs.
                String checkedUrl = URLDecoder.decode(url);
                String[] segments = StringUtils.split(checkedUrl, "^");
                // Both payload actions need at least two segments, with segment 1 as the payload;
                // without one, the URL falls through to the later checks.
                if (checkedUrl.contains("action=risk_ask_alert") && segments.length >= 2) {
                    String message = StringUtils.split(checkedUrl, "^")[1];
                    XtlcRiskTest.showRiskAlert(this.owner, message);
                } else if (checkedUrl.contains("action=req_risk_ask") && segments.length >= 2) {
                    this.requestId = RequestRegistry.register(this);
                    String param = "wt_url=" + segments[1];
                    AppContext.sendCommandWithType(XtlcRiskTest.FRAME_ID, 2050, this.requestId, 1245184, param);
                } else if (checkedUrl.contains("action=re_test_fxpc")) {
                    XtlcRiskTest.setRetest(this.owner, true);
                    XtlcRiskTest.setStage(this.owner, 2642);
                    AppContext.sendCommandWithType(XtlcRiskTest.FRAME_ID, 2050, XtlcRiskTest.getRegisterId(this.owner), 1245184, "wt_url=param*html/fxpc/mobile_ask_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&");
                } else {
                    // Anything else, including a known action with no payload, shows an alert with
                    // the decoded URL appended.
                    XtlcRiskTest.showRiskAlert(this.owner, "请求参数错误" + checkedUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Starts as the raw url, so a failed decode still checks the undecoded text.
        String checkedUrl = url;
        try {
            checkedUrl = URLDecoder.decode(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The page can trigger this request just by loading a resource, without any navigation; a
        // URL with no payload is ignored.
        if (checkedUrl.contains("action=req_risk_info")) {
            String[] segments = StringUtils.split(checkedUrl, "^");
            if (segments.length >= 2) {
                sendRiskInfoRequest(segments[1]);
            }
        }
    }

    public void sendRiskInfoRequest(String param) {
        try {
            this.requestId = RequestRegistry.register(this);
            String param2 = "wt_url=" + param;
            AppContext.sendCommandFlagged(XtlcRiskTest.FRAME_ID, 2050, this.requestId, 1245184, param2, false);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // While the owner needs a refresh, every finished load sends request 2037 with the owner's
        // register id and an empty body.
        if (XtlcRiskTest.needsRefresh(this.owner)) {
            AppContext.sendRequest(XtlcRiskTest.FRAME_ID, 2037, XtlcRiskTest.getRegisterId(this.owner), "");
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(ResponseBase packet) {
        String xml;
        if (packet instanceof BinaryMessage) {
            byte[] data = ((BinaryMessage) packet).getData();
            try {
                xml = new String(data, "GBK");
                // The stage is reread before each block, yet a stage set by one block never
                // matches a later block, so a reply is handled by at most one branch.
                if (XtlcRiskTest.getStage(this.owner) == 2642) {
                    XtlcRiskTest.setResultCode(this.owner, xml);
                    // The result code read back after storing the reply must parse as an integer;
                    // otherwise NumberFormatException is caught below and the rest of this reply
                    // is skipped.
                    if (Integer.parseInt(XtlcRiskTest.getResultCode(this.owner)) == 1) {
                        // On 1 the stage becomes 2643 and owner.request runs with the new html
                        // name, so the next reply handled here takes the 2643 branch.
                        XtlcRiskTest.setStage(this.owner, 2643);
                        XtlcRiskTest.setHtmlName(this.owner, "ht_risk_level_new.html");
                        XtlcRiskTest.setLoading(this.owner, false);
                        this.owner.request();
                        if (XtlcRiskTest.getRiskInfo(this.owner) != null) {
                            // sendRiskAskRequest also tolerates null risk info, so this check
                            // decides whether the ask request is sent at all.
                            sendRiskAskRequest();
                        }
                        XtlcRiskTest.setTitle(this.owner, "风险信息查询");
                        if (XtlcRiskTest.shouldShowRiskView(this.owner)) {
                            this.owner.post(new ShowRiskViewTask(this));
                        }
                    } else {
                        XtlcRiskTest.getWebView(this.owner).loadUrl("javascript:afterTest(\"" + toJsString(XtlcRiskTest.getResultCode(this.owner)) + "\");");
                    }
                } else if (XtlcRiskTest.getStage(this.owner) == 2643) {
                    XtlcRiskTest.setLevelResponse(this.owner, xml);
                    // With no risk info but non-empty data, the level code is forced to -1 before
                    // the page hears the result.
                    if (XtlcRiskTest.getRiskInfo(this.owner) == null && !XtlcRiskTest.isDataEmpty(this.owner)) {
                        XtlcRiskTest.setLevelCode(this.owner, "-1");
                    }
                    XtlcRiskTest.getWebView(this.owner).loadUrl("javascript:afterTest(\"" + toJsString(XtlcRiskTest.getResultCode(this.owner)) + "\", \"" + toJsString(XtlcRiskTest.getRiskLevel(this.owner)) + "\",\"" + toJsString(XtlcRiskTest.getRiskDesc(this.owner)) + "\");");
                }
                if (XtlcRiskTest.getStage(this.owner) == 2644) {
                    XtlcRiskTest.setRiskResponse(this.owner, xml);
                    if (Integer.parseInt(XtlcRiskTest.getResultCode(this.owner)) == 1) {
                        XtlcRiskTest.setStage(this.owner, 2645);
                        XtlcRiskTest.setHtmlName(this.owner, "get_risk_level.html");
                        XtlcRiskTest.setLoading(this.owner, false);
                        this.owner.request();
                        XtlcRiskTest.setTitle(this.owner, "股票风险测评");
                    } else {
                        XtlcRiskTest.getWebView(this.owner).loadUrl("javascript:afterTest(\"" + toJsString(XtlcRiskTest.getResultCode(this.owner)) + "\");");
                    }
                } else if (XtlcRiskTest.getStage(this.owner) == 2645) {
                    XtlcRiskTest.setStockResponse(this.owner, xml);
                    XtlcRiskTest.getWebView(this.owner).loadUrl("javascript:afterTest( \"" + toJsString(XtlcRiskTest.getResultCode(this.owner)) + "\",\"" + toJsString(XtlcRiskTest.getStockLevel(this.owner)) + "\", \"" + toJsString(XtlcRiskTest.getStockDesc(this.owner)) + "\",\"" + toJsString(XtlcRiskTest.getStockRemark(this.owner)) + "\");");
                    XtlcRiskTest.setTitle(this.owner, "股票风险信息查询");
                }
                if (XtlcRiskTest.getStage(this.owner) == 2668) {
                    XtlcRiskTest.setLastResponse(this.owner, xml);
                    // Stage 2668 reports the same four values as 2645 but calls getResult instead
                    // of afterTest.
                    XtlcRiskTest.getWebView(this.owner).loadUrl("javascript:getResult( \"" + toJsString(XtlcRiskTest.getResultCode(this.owner)) + "\",\"" + toJsString(XtlcRiskTest.getStockLevel(this.owner)) + "\", \"" + toJsString(XtlcRiskTest.getStockDesc(this.owner)) + "\",\"" + toJsString(XtlcRiskTest.getStockRemark(this.owner)) + "\");");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendRiskAskRequest() {
        DrwtRequest request = new DrwtRequest(this);
        if (XtlcRiskTest.getRiskInfo(this.owner) != null) {
            request.setParams(XtlcRiskTest.getRiskInfo(this.owner).getFirstValue(), XtlcRiskTest.getRiskInfo(this.owner).getSecondValue(), XtlcRiskTest.getRiskInfo(this.owner).getThirdValue());
        }
        request.request();
    }

    public void showSystemInfoDialog(String content) {
        Dialog dialog = DialogFactory.createConfirmDialog(
                this.owner.getContext(),
                this.owner.getContext().getString(R.string.system_info),
                content,
                this.owner.getContext().getString(R.string.button_cancel),
                this.owner.getContext().getString(R.string.label_ok_key)
        );
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new DialogOkClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new DialogDismissClickListener8(this, dialog));
        dialog.show();
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
