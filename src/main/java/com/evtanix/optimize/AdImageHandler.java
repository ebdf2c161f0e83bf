/*
 * Puts a downloaded ad image into the ImageView of its page, matching each message to a view by
 * page position. The message carries the image File in obj and the position in arg1, the shape
 * ImageDownloadTask sends. The view is looked up through the adapter's weak references. A decoded
 * bitmap is shown through the theme filter, and a failed decode or a missing file shows the themed
 * default news image instead.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evtanix.android.component.NewsTouTiaoAdsViewPageAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdImageHandler extends Handler
{
    /**
     * Supplies the weak view list and the decode helper, and its owner supplies the width and
     * context used to size and theme the image.
     */
    final NewsTouTiaoAdsViewPageAdapter adapter;
    
    public AdImageHandler( NewsTouTiaoAdsViewPageAdapter viewPageAdapter ){
        adapter = viewPageAdapter;
    }
    
    public void handleMessage( Message msg ){
        // Without the weak view list no page can be matched, so the message is dropped.
        if ( msg == null||NewsTouTiaoAdsViewPageAdapter.getWeakViews(adapter) == null ){
            return;
        }
        ImageView img;
        // arg1 is the page position; a null slot and a cleared weak reference both leave img null,
        // and no image is set.
        if(NewsTouTiaoAdsViewPageAdapter.getWeakViews(adapter).get(msg.arg1)==null)
            img=null;
        else
            img=(ImageView) ((WeakReference) NewsTouTiaoAdsViewPageAdapter.getWeakViews(adapter).get(msg.arg1)).get();
        File file = (File) msg.obj;
        if ( img != null && file != null ) {
            // Decodes with the owner's current width and 150 as the size arguments.
            Bitmap bitmap = NewsTouTiaoAdsViewPageAdapter.decodeImage(adapter,  file.getAbsolutePath(), adapter.owner.getWidth(), 150 );
            if ( bitmap != null ){
                img.setImageBitmap(ThemeManager.filterBitmap(bitmap));
            }else{
                Logger.warn( "AM_NEWS","NewsTouTiaoAdsView_handleMessage:bitmap is null" );
                img.setImageResource(ThemeManager.getDrawableResource(adapter.owner.getContext(), R.drawable.news_default_img)) ;
            }
            
        }
        else{
            // Reached when the view is gone or no file arrived; the default image is set only if
            // the view still exists.
            Logger.error( "AM_NEWS","NewsTouTiaoAdsView_download image failed" );
            if ( img != null ){
                img.setImageResource(ThemeManager.getDrawableResource(adapter.owner.getContext(), R.drawable.news_default_img)) ;
            }
        }
    }
}
