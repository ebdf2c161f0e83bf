/*
 * Downloads one ad image into the adapter's image directory on a background thread. It then posts
 * the resulting File to the adapter's handler as message 0, with the page position in arg1, the
 * form AdImageHandler reads to fill the matching page.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.NewsTouTiaoAdsViewPageAdapter;

import java.io.File;

public class ImageDownloadTask implements Runnable{

    final  NewsTouTiaoAdsViewPageAdapter adapter ;
    final  String path;
    final  StuffItem item;
    final  int position;
    
    public ImageDownloadTask( NewsTouTiaoAdsViewPageAdapter viewPageAdapter, String imageUrl, StuffItem stuffItem, int pagePosition){
        adapter = viewPageAdapter;
        path = imageUrl;
        item = stuffItem;
        position = pagePosition;
    }
    public void run(){
        
        // The item's title is passed along with the url; if the File comes back null,
        // AdImageHandler shows the default image.
        File imageFile = adapter.downloadImage( new File(NewsTouTiaoAdsViewPageAdapter.getImageDir(adapter)), path, item.getTitle());
        Message message = Message.obtain();
        message.what = 0;
        message.obj = imageFile;
        message.arg1 = position;
        // With no handler the message is not sent.
        if ( NewsTouTiaoAdsViewPageAdapter.getHandler(adapter) != null ){
            NewsTouTiaoAdsViewPageAdapter.getHandler(adapter).sendMessage(message);
        }
    }
    
}
