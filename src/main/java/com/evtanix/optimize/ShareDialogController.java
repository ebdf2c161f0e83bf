/*
 * Runs the WeChat share chooser. The constructor creates a WeChatShare when an activity is
 * available and prepares two entries, friends and then Moments. showShareDialog inflates a
 * WeixinDialog linked back to this controller and shows it in a dialog. shareTo closes that
 * dialog, logs the choice, then picks a WeChatShare method from the controller's mode and the
 * ShareData given to setShareData. The static helpers map share flags to request codes and back.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.evtanix.android.view.WeixinDialog;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Vector;

public class ShareDialogController {
    /**
     * 1: text webpage share
     * 2: webpage share with thumbnail
     * 3: app extension share, or webpage share with thumbnail
     */
    private int mode = 1;
    /**
     * Stays null when no activity holder exists at construction; shareTo then only dismisses and
     * logs.
     */
    private WeChatShare wxShare;
    private ShareData shareData;
    private Vector shareItems;
    /**
     * Static, so it is shared by every controller and keeps -1 until the first share attempt. It
     * is set before sending, even when WeChatShare later refuses the request.
     */
    public static int lastShareScene = -1;

    /**
     * Assigned only by showShareDialog; it stays null if the dialog was never shown or the factory
     * returned null.
     */
    public Dialog dialog;

    public ShareDialogController(int mode) {
        this.mode = mode;
        this.initShareItems();
    }

    private void initShareItems() {
        if (AppContext.getActivityHolder() != null) {
            this.wxShare = new WeChatShare(AppContext.getActivityHolder().getActivity());
        }

        this.shareItems = new Vector();
        OrderListItem friendsItem = new OrderListItem();
        OrderListItem momentsItem = new OrderListItem();
        friendsItem.setText("分享给微信好友");
        this.shareItems.add(friendsItem);
        momentsItem.setText("分享给微信朋友圈");
        this.shareItems.add(momentsItem);
    }

    public void setShareData(ShareData data) {
        this.shareData = data;
    }

    /**
     * scene uses the same 1/2 values as the WeChat share type: 1 is friends, 2 is Moments.
     */
    public void shareTo(int scene) {
        // Dismissing first closes the chooser even when nothing can be sent.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        // Any scene other than 2 is logged as wx_friend.
        if (scene == 2) {
            WeChatShare.reportShareEvent("wx_friendeter");
        } else {
            WeChatShare.reportShareEvent("wx_friend");
        }

        // Without share data or a WeChatShare instance, nothing is sent and lastShareScene keeps
        // its old value.
        if ((this.shareData != null) && (this.wxShare != null)) {
            ShareDialogController.lastShareScene = scene;
            if (this.mode == 1) {
                // Mode 1 sends only the description; title, thumbnail and url are not passed.
                this.wxShare.shareWebpage(scene, this.shareData.description);
            } else if (this.mode == 2) {
                this.wxShare.shareWebpageWithThumb(scene, this.shareData.title, this.shareData.description, this.shareData.thumb, this.shareData.url);
            } else if (this.mode == 3) {
                // Only a friends share (scene 1) of data with mode 0 goes out as an app extension
                // carrying the key. Mode-0 data sent to Moments becomes a webpage whose url is
                // built from the key. Any other data mode uses the data's own url. A controller
                // mode outside 1 to 3 sends nothing.
                if ((scene == 1) && (this.shareData.mode == 0)) {
                    this.wxShare.shareAppExtend(this.shareData.key, scene, this.shareData.title, this.shareData.description, this.shareData.thumb);
                } else {
                    if (this.shareData.mode == 0) {
                        // buildWapUrl may return null; shareWebpageWithThumb then uses its default
                        // friends url.
                        this.wxShare.shareWebpageWithThumb(scene, this.shareData.title, this.shareData.description, this.shareData.thumb, this.buildWapUrl(this.shareData.key));
                    } else{
                        this.wxShare.shareWebpageWithThumb(scene, this.shareData.title, this.shareData.description, this.shareData.thumb, this.shareData.url);
                    }
                }
            }
        }
    }

    public void showShareDialog() {
        if (AppContext.getActivityHolder() != null) {
            Activity activity = AppContext.getActivityHolder().getActivity();
            final WeixinDialog dialogView = (WeixinDialog)LayoutInflater.from(activity).inflate(R.layout.view_weixin_dialog_view, null);
            dialogView.setWeiXinShowPopWindow(this);
            // The factory may return null, in which case nothing is shown and dialog stays null.
            this.dialog = DialogFactory.createTwoButtonViewDialog(activity, "通过微信分享", dialogView, "取消");
            if (this.dialog != null) {
                // The cancel listener dismisses through this.dialog, so the field must be assigned
                // before the listener can run.
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new ShareDialogCancelListener(this));
                this.dialog.show();
            }
        }
    }

    /**
     * Returns null without an activity. Otherwise the default wap url is replaced by the formatted
     * one only when the key has more than two underscore fields and the second is not blank. For
     * example, "p_42_4" formats with "42"; "p_42" and "p__4" keep the default. "p_42_" also keeps
     * the default, because split drops trailing empty fields.
     */
    private String buildWapUrl(String key) {
        if (AppContext.getActivityHolder() == null) {
            return null;
        }

        Context context = AppContext.getActivityHolder().getActivity();
        if (context == null) {
            return null;
        }

        String url = context.getString(R.string.weixin_share_wap_default_url);
        if (key != null) {
            String[] fields = key.split("_");
            if (fields.length > 2) {
                String wtid = fields[1];
                if ((wtid != null) && (!"".equals(wtid.trim())))
                    url = String.format(context.getString(R.string.weixin_share_wap_url), new Object[]{wtid});
            }

        }

        return url;
    }

    /**
     * Fallback thumbnail, which WeChatShare uses when no usable thumb is given.
     */
    public static Bitmap getShareIcon(Context context) {
        BitmapCacheManager cacheManager = BitmapCacheManager.getInstance();
        return cacheManager.getBitmap2(context, R.drawable.wx_icon);
    }

    /**
     * 2216, 2214 and 2205 map to 1; 2210, 2225 and 2223 map to 4; any other code maps to 0.
     */
    public static int getShareFlag(int code) {
        int flag = 0;
        switch (code) {
            case 2216:
                flag = 1;
                break;
            case 2214:
            case 2205:
                flag = 1;
                break;
            case 2210:
                flag = 4;
                break;
            case 2225:
                flag = 4;
                break;
            case 2223:
                flag = 4;
                break;
        }

        return flag;
    }

    /**
     * Flags 1 to 6 map to codes and anything else to 0. This is not the inverse of getShareFlag:
     * getShareCode(2) is 2216, but getShareFlag(2216) is 1.
     */
    public static int getShareCode(int shareFlag) {
        int code = 0;
        switch (shareFlag) {
            case 1:
                code = 2205;
                break;
            case 2:
                code = 2216;
                break;
            case 3:
                code = 2214;
                break;
            case 4:
                code = 2210;
                break;
            case 5:
                code = 2225;
                break;
            case 6:
                code = 2223;
        }

        return code;
    }
}
