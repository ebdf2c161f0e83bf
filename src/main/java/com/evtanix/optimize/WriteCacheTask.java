/*
 * Writes the ads view's current items to its cache directory on a background thread. It skips the
 * write when no directory path is set and logs an error when writeCache reports failure.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.NewsTouTiaoAdsView;

public class WriteCacheTask implements Runnable
{
    final NewsTouTiaoAdsView adsView;
    
    public WriteCacheTask(NewsTouTiaoAdsView view){
        adsView = view;
    }
    
    public void run(){
        if ( NewsTouTiaoAdsView.getCacheDirPath(adsView) == null || NewsTouTiaoAdsView.getCacheDirPath(adsView).length() <= 0 ){
            return ;
        }
        // Writes whatever getItems returns when the task runs, not what it held when the task was
        // created.
        boolean success=adsView.writeCache( NewsTouTiaoAdsView.getCacheDirPath(adsView),NewsTouTiaoAdsView.getItems(adsView) );
        if ( !success ){
            Logger.error( "NewsTouTiaoAdsView","writeCacheTask: write cache error");
        }
    }
}
