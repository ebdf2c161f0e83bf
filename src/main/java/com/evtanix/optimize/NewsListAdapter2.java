/*
 * Adapter for the NewsTouTiao news list. Row 0 is the ads header: a layout holding a
 * NewsTouTiaoAdsView is inflated once and linked to the list, and after showAds the view returned
 * is that ads view's parent. Every later row uses the list's title layout, with a thumbnail, the
 * title and a formatted date. The adapter also writes back into the list view: itemCount follows
 * the item count, and the initialized flag makes the first load select row 0. Inflated layouts are
 * recorded in the list's layout list, and bitmap cache keys in its image key list.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.NewsTouTiao;
import com.evtanix.android.component.NewsTouTiaoAdsView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter2 extends BaseAdapter
{
    /**
     * Null until the first setItems and again after release; getCount treats null as empty.
     */
    private List  items;
    final NewsTouTiao newsView;
    
    public NewsListAdapter2(NewsTouTiao newstoutiao){
        super();
        newsView = newstoutiao;
    }

    /**
     * The adapter keeps its own list and copies the references from nItems into it, so later
     * changes to the caller's list don't reach the rows.
     */
    public void setItems(List nItems){
        if ( items ==null )
            items= new ArrayList();
        items.clear();
        items.addAll(nItems);
        // Mirrors the size into the list view's itemCount before notifying it.
        newsView.itemCount = items.size();
        notifyDataSetChanged();
        // Only the first load after initialized is set selects row 0. The flag is then cleared
        // even if that load was empty, so an empty first load never selects the top.
        if ( newsView.initialized && getCount() > 0 ){
            newsView.setSelection(0);
        }
        if ( newsView.initialized ){
            newsView.initialized = false;
        }
    }
    
    /**
     * Keeps the list object, unlike release, and sets itemCount to 0.
     */
    public void clear(){
        newsView.itemCount = 0;
        if ( items != null ){
            items.clear();
        }
        if ( newsView.getFooterViewsCount() == 0 ){
        }
        notifyDataSetChanged();
    }
    
    /**
     * Drops the rows when the page is removed.
     */
    public void release(){
        // After release, getCount returns 0 and getNewsItem returns null until setItems makes a
        // new list.
        if ( items != null ){
            items.clear();
            items = null;
        }
    }
    
    public int getCount(){
        return (items == null ? 0 : items.size() );
    }
    
    public Object getItem(int position){
       
        return getNewsItem(position);
    }
    
    public NewsItem2 getNewsItem( int position ){
        // While a list is present, a position out of range throws from List.get.
        return (items == null ? null : (NewsItem2)items.get(position));
    }
    
    public long getItemId(int position){
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads items directly, so setItems must have run before the list draws; row 0 is decided
        // before convertView is looked at.
        NewsItem2 result = (NewsItem2)items.get(position);
        Bitmap tempBitmap=null;
        View viewresult=convertView;
        TextView textView;
        TextView sourceView;
        // The ads header is built only on the first call for row 0; later calls reuse it and
        // ignore convertView.
        if ( position == 0 && result != null ){
            if ( NewsTouTiao.getAdsView(this.newsView) == null ){
                RelativeLayout layout=(RelativeLayout) LayoutInflater.from(newsView.getContext()).inflate( R.layout.view_newsgroup_first_item , null);
                if ( layout != null ){
                    NewsTouTiaoAdsView adsView=(NewsTouTiaoAdsView)layout.findViewById( R.id.toutiaoads );
                    NewsTouTiao.setAdsView(this.newsView,adsView);
                    NewsTouTiao.getAdsView(this.newsView).setNewTouTiao( this.newsView );
                }
                NewsTouTiao.getAdViewLayouts(this.newsView).add(layout);
            }
            // Called for row 0 just as for the other rows, but its result is not used here.
            newsView.ensureImageCached(result);
            NewsTouTiao.showAds(this.newsView,result);
            // The view returned is the ads view's parent, the same view on every call.
            viewresult=(View) NewsTouTiao.getAdsView(this.newsView).getParent();
            return viewresult;
        }
        if ( convertView == null ) {
            final LayoutInflater inflater = LayoutInflater.from(newsView.getContext());
            // Only layouts inflated for a null convertView go into the list's layout list; a
            // replacement made for a recycled header is not added.
            viewresult = inflater.inflate(newsView.titleResId, null);
              
            NewsTouTiao.getAdViewLayouts(this.newsView).add(viewresult);
           
        }
        else {
            RelativeLayout layout= (RelativeLayout) convertView;
            // A recycled view can be the ads header from row 0; it is recognised by having no
            // title view and is replaced with a new title layout.
            if ( layout.findViewById( R.id.view_newsgroup_item_title ) == null ){
                final LayoutInflater inflater = LayoutInflater.from(newsView.getContext());
                viewresult = inflater.inflate(newsView.titleResId, null);
            }
        }
        
        
        textView = (TextView) viewresult.findViewById( R.id.view_newsgroup_item_title );
        ImageView  imgView =  (ImageView)viewresult.findViewById(R.id.image_item);
        
        // The cache key is the list's image cache path followed by the item's image url; each key
        // used, including the default image's key, is added to the image key list on every bind.
        if(newsView.ensureImageCached(result)&&result.getImageUrl()!=null){
         String key=NewsTouTiao.getImageCachePath(this.newsView)+result.getImageUrl();
         NewsTouTiao.getImageKeys(this.newsView).add(key);
          // Sampled to the ImageView's current width and height, which are 0 if the view has not
          // been laid out yet.
          tempBitmap=BitmapCacheManager.getInstance().getSampledBitmap(key, imgView.getWidth(), imgView.getHeight());
        }
        // If there is no cached image or the sampled bitmap is null, the themed default image is
        // used, with the key "res_" followed by its resource id.
        if(tempBitmap==null){
            NewsTouTiao.getImageKeys(this.newsView).add("res_"+ThemeManager.getDrawableResource(newsView.getContext(), R.drawable.news_default_img));

            tempBitmap=BitmapCacheManager.getInstance().getBitmap2( this.newsView.getContext(),ThemeManager.getDrawableResource(newsView.getContext(), R.drawable.news_default_img) );
            
        }
        imgView.setImageBitmap(ThemeManager.filterBitmap(tempBitmap));
        
        textView.setText( result.getTitle() );
        // A read title is drawn in the light colour and an unread one in the dark colour; the
        // source line always uses the light colour.
        int mColor = ThemeManager.getColorValue(newsView.getContext(), R.color.text_light_color);
        int mColordark = ThemeManager.getColorValue(newsView.getContext(), R.color.text_dark_color);
        if (result.isRead()){
            textView.setTextColor(mColor);
        }else{
            textView.setTextColor(mColordark);
        }
        sourceView = (TextView) viewresult.findViewById( R.id.view_newsgroup_item_source );
        sourceView.setTextColor(mColor);
        // The date line shows the list's formatting of the item's parsed date, which is null when
        // the date text did not parse.
        String strDateText = newsView.getRefreshShowTime(result.getDate());
        sourceView.setText( strDateText );
        return viewresult;
    }  
}
