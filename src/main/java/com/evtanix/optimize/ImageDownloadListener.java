/*
 * Receives image download events for a HotAppRecommend; only a finished download has an effect,
 * and error, progress and stop are ignored.
 */
package com.evtanix.optimize;

class ImageDownloadListener implements DownloadListener {

    final HotAppRecommend owner;

    ImageDownloadListener(HotAppRecommend owner) {
        this.owner = owner;
    }

    /**
     * 通知下载出错
     */
    @Override
    public void onNotifyDownLoadError(String error) {

    }

    /**
     * 通知下载完成
     */
    @Override
    public void onNotifyfinish(String url, String fileName) {
        // With the name removed, loadBitmap skips the disk check and decodes the file directly.
        owner.downloadingNames.remove(fileName);

        if (owner.listener != null) {
            // The owner's full item list is sent again so rows can pick up the new image.
            owner.listener.onAppsUpdated(owner.appList);
        }
    }

    /**
     * 百分比进行回调
     */
    @Override
    public void onNotifyProgress(String url, boolean completed, long currentSize, long totalSize) {

    }

    /**
     * 通知下载停止
     */
    @Override
    public void onNotifyStoped() {

    }

}
