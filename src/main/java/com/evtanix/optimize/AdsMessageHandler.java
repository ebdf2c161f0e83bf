/*
 * Handles the messages that the ads view's background tasks send, on this handler's thread. A what
 * of 0 should carry a StuffItemTable. A non-empty table goes to handleAdList, any stored scheduled
 * task is cancelled, the filtered list becomes the view's items and the auto-scroll task is
 * scheduled with no delay. A what of 1 dismisses the progress indicator. A what of 2 carries the
 * result read from the cache, and it always ends by scheduling the resume task.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsTouTiaoAdsView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AdsMessageHandler extends  Handler
{
    final NewsTouTiaoAdsView adsView;
    
    public AdsMessageHandler( NewsTouTiaoAdsView newsAdsView){
        adsView = newsAdsView;
    }
    
    public void handleMessage( Message msg ){
        switch ( msg.what ){
        case  0:
           // Any other payload, null included, ends this case with nothing changed and nothing
           // scheduled.
           if ( msg.obj instanceof StuffItemTable ){
               ArrayList stuffitems=((StuffItemTable)msg.obj).getItems();
               // An empty table leaves the current items and the schedule untouched.
               if ( stuffitems.size() != 0 ){
                   NewsTouTiaoAdsView.handleAdList(adsView, stuffitems);
                   if ( NewsTouTiaoAdsView.getScheduledTask(adsView)!= null ){
                       // < 真正取消定时循环专用 
                       TaskExecutor.cancel( NewsTouTiaoAdsView.getScheduledTask(adsView) , true );
                   }                
                   ArrayList tempList =NewsTouTiaoAdsView.filterAds(adsView, stuffitems);
                   NewsTouTiaoAdsView.setItems(adsView, tempList);
                   // A delay of zero starts auto-scrolling as soon as the executor runs it.
                   NewsTouTiaoAdsView.setScheduledTask(adsView, TaskExecutor.getInstance().schedule(NewsTouTiaoAdsView.getAutoScrollTask(adsView), 0, TimeUnit.SECONDS) );
                   
               }
           }

           break;
        case  1:
           
            NewsTouTiaoAdsView.dismissWeixinProgressOf(adsView);
            break;
        case  2:
            // A payload that is not a list, null included, skips the list handling and the cancel.
            if ( msg.obj instanceof ArrayList ) {
                
                ArrayList  list = (ArrayList ) msg.obj;                    
               NewsTouTiaoAdsView.handleAdList(adsView, list);
               if ( NewsTouTiaoAdsView.getScheduledTask(adsView)!= null ){
                   // < 真正取消定时循环专用 
                   TaskExecutor.cancel( NewsTouTiaoAdsView.getScheduledTask(adsView) , true );
               }
            }
           
            // This runs whatever the payload was, so the resume task is scheduled even when no
            // cached list arrived.
            NewsTouTiaoAdsView.setScheduledTask(adsView, TaskExecutor.getInstance().schedule(NewsTouTiaoAdsView.getResumeTask(adsView), 0, TimeUnit.SECONDS) );
            break;
            
        default:
            break;
        }
    }
}
