package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.NewsTouTiaoAdsView$ViewPageAdapter;

import java.io.File;

/**
 * Downloads one ad image in the background and posts the file as what=0, with arg1 set to the page
 * position.
 */
public class ImageDownloadTask implements Runnable{

    final  NewsTouTiaoAdsView$ViewPageAdapter adapter ;
    final  String path;
    final  StuffItem item;
    final  int position;
    
    public ImageDownloadTask( NewsTouTiaoAdsView$ViewPageAdapter viewPageAdapter, String imageUrl, StuffItem stuffItem, int pagePosition){
        adapter = viewPageAdapter;
        path = imageUrl;
        item = stuffItem;
        position = pagePosition;
    }
    public void run(){
        
        // The item title is passed along with the URL path.
        File imageFile = adapter.downloadImage( new File(NewsTouTiaoAdsView$ViewPageAdapter.getImageDir(adapter)), path, item.getTitle());
        Message message = Message.obtain();
        message.what = 0;
        message.obj = imageFile;
        message.arg1 = position;
        if ( NewsTouTiaoAdsView$ViewPageAdapter.getHandler(adapter) != null ){
            NewsTouTiaoAdsView$ViewPageAdapter.getHandler(adapter).sendMessage(message);
        }
    }
    
}
