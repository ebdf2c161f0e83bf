/*
 * Runnable that downloads the hot-post JSON from the lgt_hotpost_url resource with a 10-second
 * timeout. It parses the JSON as page 0 and posts the resulting list as message code 0 to the
 * activity's handler.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.lgt.LgtActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HotPostLoader implements Runnable {
    final LgtActivity activity;

    public HotPostLoader(LgtActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        PostListModel postList = PostJsonParser.parsePostPage(0, NetworkManager.getJsonStringFromUrl(activity.getResources().getString(R.string.lgt_hotpost_url), 10000));
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = postList;
        // If the activity has no handler, the parsed list is dropped.
        if (LgtActivity.getHandler(activity) != null) {
            LgtActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
