/*
 * Runs ad work on the handler's thread. Message 0 asks the owning AdView to schedule its show, and
 * message 1 opens the URL in msg.obj through an ACTION_VIEW intent. Every other code is ignored.
 */
package com.evtanix.optimize;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.AdView;

public class AdViewHandler extends Handler {
    final AdView owner;

    public AdViewHandler(AdView adView) {
        this.owner = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                AdView.scheduleShow(this.owner);
                break;
            case 1:
                // For code 1, msg.obj must be a String URL; any other object fails this cast.
                String url = (String) msg.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                owner.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
