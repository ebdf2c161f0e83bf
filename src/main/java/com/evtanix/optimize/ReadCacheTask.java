/*
 * Reads the ads cache from the view's cache directory on a background thread and posts what
 * readCache returns to the view's handler as message 2. AdsMessageHandler handles a list from it
 * and then schedules the resume task.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.NewsTouTiaoAdsView;

public class ReadCacheTask implements Runnable
{
    final NewsTouTiaoAdsView adsView;
    
    public ReadCacheTask(NewsTouTiaoAdsView view){
        adsView = view;
    }
    
    public void run(){
        // A null or empty directory path ends the task without a message, so neither the cached
        // list nor the resume task is handled.
        if ( NewsTouTiaoAdsView.getCacheDirPath(adsView) == null || NewsTouTiaoAdsView.getCacheDirPath(adsView).length() <= 0 ){
            return ;
        }
        Object items = adsView.readCache( NewsTouTiaoAdsView.getCacheDirPath(adsView));
        Message message = Message.obtain();
        message.obj = items;
        message.what = 2;
        if ( NewsTouTiaoAdsView.getHandler(adsView) != null ){
            NewsTouTiaoAdsView.getHandler(adsView).sendMessage(message);
        }
    }
}
