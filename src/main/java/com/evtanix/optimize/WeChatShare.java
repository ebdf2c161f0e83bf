/*
 * Wraps the WeChat SDK for sharing. The constructor creates an IWXAPI with signature checking on.
 * Each share method first checks that WeChat is installed and supports the API, builds a webpage
 * or app-extension WXMediaMessage, and sends it in a SendMessageToWX request. Type 1 maps to scene
 * 0, the chat session, and type 2 to scene 1, the timeline, which needs a supported API level of
 * at least 553779201. A refused share is only logged and nothing is sent.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.plat.android.YintaiSecurity.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WeChatShare {
    private IWXAPI api;
    private boolean checkSignature = true;
    private Context context;
    /**
     * Static, so one callback is shared by all instances and replaced by each setShareCallback.
     */
    public static JumpParams shareCallback = null;

    public WeChatShare(Context ctx) {
        this.context = ctx;
        this.api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", this.checkSignature);
    }

    public void shareWebpage(int type, String message) {
        if (this.api.isWXAppInstalled() && this.api.isWXAppSupportAPI()) {
            WXWebpageObject webPage = new WXWebpageObject();
            // The link always comes from the weixin_firends_url resource, and the caller's text
            // becomes only the description.
            webPage.webpageUrl = this.context.getResources().getString(R.string.weixin_firends_url);
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.description = message;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Only this method sets a transaction value, taken from the current time in
            // milliseconds.
            req.transaction = String.valueOf(System.currentTimeMillis());
            int share_scene = this.api.getWXAppSupportAPI();
            // A type other than 1 or 2 leaves scene at the request's default and still sends.
            if (2 == type) {
                if (share_scene >= 553779201) {
                    req.scene = 1;
                } else {
                    Logger.debug("WeiXinShare", "您当前微信版本不支持分享朋友圈");
                    return;
                }
            } else if (1 == type) {
                req.scene = 0;
            }

            req.message = msg;
            this.api.sendReq(req);
        } else {
            Logger.debug("WeiXinShare", "您没有安装微信或者您当前版本不支持分享功能");
        }

    }

    public void shareWebpageWithThumb(int type, String title, String description, Bitmap thumb, String url) {
        if (this.api.isWXAppInstalled() && this.api.isWXAppSupportAPI()) {
            WXWebpageObject webPage = new WXWebpageObject();
            // A null url, such as a null result from buildWapUrl, falls back to the default
            // friends url.
            if (url == null) {
                url = this.context.getResources().getString(R.string.weixin_firends_url);
            }

            webPage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            Bitmap scaledBitmap;
            // A null or recycled thumb is replaced by the cached app icon, and either bitmap is
            // scaled to 100 by 100 with filtering.
            if (thumb != null && !thumb.isRecycled()) {
                scaledBitmap = Bitmap.createScaledBitmap(thumb, 100, 100, true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(ShareDialogController.getShareIcon(context), 100, 100, true);
            }
            msg.thumbData = Util.bmpToByteArray(scaledBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            int share_scene = this.api.getWXAppSupportAPI();
            if (2 == type) {
                if (description != null) {
                    // Moments shows only the title, so the description is appended with newlines
                    // replaced by two spaces. For example, "A" and "x\ny" give "A x  y".
                    msg.title = title + " " + description.replace("\n", "  ");
                } else {
                    msg.title = title;
                }

                if (share_scene >= 553779201) {
                    req.scene = 1;
                } else {
                    Logger.debug("WeiXinShare", "您当前微信版本不支持分享朋友圈");
                    return;
                }
            } else if (1 == type) {
                // A friends share keeps the title and description as separate fields.
                msg.title = title;
                msg.description = description;
                req.scene = 0;
            }

            req.message = msg;
            this.api.sendReq(req);
        } else {
            Logger.debug("WeiXinShare", "您没有安装微信或者您当前版本不支持分享功能");
        }

    }

    public void shareAppExtend(String extInfo, int type, String title, String description, Bitmap thumb) {
        if (this.api.isWXAppInstalled() && this.api.isWXAppSupportAPI()) {
            WXAppExtendObject appdata = new WXAppExtendObject();
            // The key built by ShareData.buildKey arrives here as extInfo.
            appdata.extInfo = extInfo;
            WXMediaMessage msg = new WXMediaMessage();
            Bitmap scaledBitmap;
            if (thumb != null && !thumb.isRecycled()) {
                scaledBitmap = Bitmap.createScaledBitmap(thumb, 100, 100, true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(ShareDialogController.getShareIcon(context), 100, 100, true);
            }
            msg.thumbData = Util.bmpToByteArray(scaledBitmap, true);
            msg.title = title;
            msg.description = description;
            msg.mediaObject = appdata;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            int share_scene = this.api.getWXAppSupportAPI();
            if (2 == type) {
                if (share_scene >= 553779201) {
                    req.scene = 1;
                } else {
                    Logger.debug("WeiXinShare", "您当前微信版本不支持分享朋友圈");
                    return;
                }
            } else if (1 == type) {
                req.scene = 0;
            }

            req.message = msg;
            this.api.sendReq(req);
        } else {
            Logger.debug("WeiXinShare", "您没有安装微信或者您当前版本不支持分享功能");
        }

    }

    public static void setShareCallback(JumpParams callback) {
        shareCallback = callback;
    }

    /**
     * Records the event name with a count of 1 and the elapsed seconds; it does nothing when there
     * is no logger.
     */
    public static void reportShareEvent(String share_scene) {
        BehaviorLogger img = AppContext.getTradeRequest();
        if (img != null) {
            img.recordAction(share_scene, 1, BehaviorLogger.getElapsedSeconds());
        }
    }
}
