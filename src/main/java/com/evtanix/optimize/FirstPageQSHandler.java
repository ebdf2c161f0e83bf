/*
 * Runs FirstPageQS updates on the thread whose looper created this handler. Message code 0
 * refreshes the pictures. Code 1 shows the Bitmap in obj and marks the page loaded. Code 2 sets
 * the loaded flag from arg1.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FirstPageQS;

public class FirstPageQSHandler extends Handler {

    final FirstPageQS page;

    private FirstPageQSHandler(FirstPageQS firstPageQS) {
        super();
        page = firstPageQS;
    }

    /**
     * The second argument is ignored; it only selects this public constructor, which delegates to
     * the private one.
     */
    public FirstPageQSHandler(FirstPageQS firstPageQS, FirstPageQSNotifyRunnable marker) {
        this(firstPageQS);
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 0:
                FirstPageQS.refreshPictures(page);
                break;

            case 1:
                Bitmap bitmap = (Bitmap)message.obj;
                FirstPageQS.getImageView(page).setImageBitmap(bitmap);
                FirstPageQS.setLoaded(page, true);
                break;

            case 2:
                // An arg1 of 0 marks the page not loaded; any other value, such as 1 or -1, marks
                // it loaded.
                switch (message.arg1) {
                    case 0:
                        FirstPageQS.setLoaded(page, false);
                        break;
                    default:
                        FirstPageQS.setLoaded(page, true);
                        break;
                }
                break;

            default:
                break;
        }
    }
}
