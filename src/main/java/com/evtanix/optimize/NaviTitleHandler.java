/*
 * Handler that sets a SimpleNaviBar's title text from messages, so the change runs on the thread
 * whose Looper this handler was created on.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.android.view.SimpleNaviBar;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 标题控制器相关
 */
public class NaviTitleHandler extends Handler {
    final SimpleNaviBar bar;

    public NaviTitleHandler(SimpleNaviBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Only what == 1 is handled; it reads the "title" string from the message's Bundle. A
            // missing key gives a null title, and other codes are ignored.
            case 1:
                String title = message.getData().getString("title");
                ((TextView) SimpleNaviBar.getNaviLayout(bar).findViewById(R.id.navi_title)).setText(title);
        }
    }
}
