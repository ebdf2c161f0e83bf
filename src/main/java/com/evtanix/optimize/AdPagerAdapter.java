/*
 * Builds the ad pager's pages: each item from the owning ADViewPapers becomes an inflated layout
 * whose image comes from the page loader, with the default bitmap shown until AdImageCallback
 * delivers one. Only items with an image url get an AdClickListener; an item with a null or empty
 * url shows the default image and resets the last request time to 0.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.component.xinan.ADViewPapers;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 广告图
 */
public class AdPagerAdapter extends PagerAdapter
{  
	final ADViewPapers papers;
	
	public AdPagerAdapter(ADViewPapers vp) { 
		papers = vp;
	}
	
	public int getCount() 
    {
        // A null item list counts as zero pages.
        return ADViewPapers.getItems(papers) == null ? 0 : ADViewPapers.getItems(papers).size();
    }
	
	public boolean isViewFromObject(View view, Object object) 
	{
	    return view == object;
    }
	
	@Override
	public int getItemPosition(Object object) {
	    // POSITION_NONE makes the pager drop and rebuild every page on each data change instead of
	    // reusing old page views.
	    return POSITION_NONE;
	}
	
	public void destroyItem(ViewGroup container, final int position, Object object) {
		
	        ((ViewPager)container).removeView((View)object);
	}

	
	public Object instantiateItem(ViewGroup container, final int position) 
	{
		final AdImageHolder imageHolder = new AdImageHolder(); 
		final AdItem ad = (AdItem) ADViewPapers.getItems(papers).get(position);
        View view = View.inflate(papers.getContext(), R.layout.ad_viewpaer_xinan, null);
        imageHolder.image = (ImageView) view.findViewById(R.id.iv_ad);
        if("".equals(ad.imageUrl) || ad.imageUrl == null){
        	imageHolder.image.setImageBitmap(ADViewPapers.getDefaultBitmap(papers));
        	ADViewPapers.setLastRequestTime(papers, 0L);
        } else {
        	Bitmap bitmap = ADViewPapers.getPageLoader(papers).loadBitmap(ad.imageUrl, new AdImageCallback(this, imageHolder)
            , ADViewPapers.getWidth(papers), ADViewPapers.getHeight2(papers));
	        if (bitmap == null)
	        	imageHolder.image.setImageBitmap(ADViewPapers.getDefaultBitmap(papers));
	        else
	        	imageHolder.image.setImageBitmap(bitmap);
	        
	        imageHolder.image.setOnClickListener(new AdClickListener(this, ad));   
        }  
        try 
        {
            ((ViewPager)container).addView(view);
        }
        catch(IllegalStateException e)
        {
            // If the container rejects the view, the error is logged and the view is still
            // returned as the page object.
            Log.e("ADViewPapers", e.toString());
        }
        return view;
	}
 
}
