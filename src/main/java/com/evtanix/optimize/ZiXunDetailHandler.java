/*
 * Handler for the news detail screen. Code 0 changes the content's text size to arg1, and code 100
 * loads the NewsInfo2 in msg.obj with its title, formatted creation time and body. Code 101 shows
 * an error toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ZiXunDetailXINan;

public class ZiXunDetailHandler extends Handler {
    final ZiXunDetailXINan owner;

    public ZiXunDetailHandler(ZiXunDetailXINan ziXunDetailXINan) {
        this.owner = ziXunDetailXINan;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ZiXunDetailXINan.getMessageContent(owner).changeTextSize(msg.arg1);
                break;
            case 100:
                // For code 100, msg.obj must be a NewsInfo2, or this cast fails.
                NewsInfo2 info = (NewsInfo2) msg.obj;
                ZiXunDetailXINan.getMessageContent(owner).loadContent(
                        info.getTitle(), FormatUtils.formatTime(info
                                .getCreateTime()), info.getContent());
                break;

            case 101:
                CustomToast.makeText(owner.getContext(), "信息读取错误", 4000, 4).show();
                break;
            default:
                break;
        }
    }
}
