/*
 * Receives the URL and decoded bitmap when a queued load finishes.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

public interface ImageCallback {

    public void onImageLoaded(String url, Bitmap bitmap);
}
