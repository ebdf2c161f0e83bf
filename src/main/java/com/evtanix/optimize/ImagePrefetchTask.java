/*
 * Scans a column of image URLs and queues, in the owner's pending list, every file name not yet in
 * the image cache, so loadBitmap knows to download it.
 */
package com.evtanix.optimize;

import java.io.File;

class ImagePrefetchTask implements Runnable {

    final String[] urls;
    final HotAppRecommend owner;

    ImagePrefetchTask(HotAppRecommend owner, String[] urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public void run() {

        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            // Null and empty URLs, URLs without a slash, and files already on disk are skipped.
            if (url != null && !"".equals(url)) {
                String name = owner.extractFileName(url);

                if (name != null) {
                    File file = new File(owner.imageCacheDir, name);
                    if (!file.exists()) {
                        owner.downloadingNames.add(name);
                    }
                }
            }
        }
    }

}
