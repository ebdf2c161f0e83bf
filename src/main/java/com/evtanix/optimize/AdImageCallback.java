/*
 * Receives an ad image that has finished loading and puts it into the page's image view, falling
 * back to the pager's default bitmap.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

import com.evtanix.android.component.xinan.ADViewPapers;

/**
 * 广告图
 */
class AdImageCallback implements ImageCallback
{
	final AdPagerAdapter adapter;
	final AdImageHolder imageHolder;
	
	AdImageCallback(AdPagerAdapter ap, AdImageHolder ih) { 
		adapter = ap;
		imageHolder = ih;
	}
	 
	@Override
	public void onImageLoaded(String url, Bitmap bitmap) 
    {
		// A null bitmap or a null url both count as a failed load.
		if(bitmap != null && url != null){
        	imageHolder.image.setImageBitmap(bitmap);
        }else{
        	imageHolder.image.setImageBitmap(ADViewPapers.getDefaultBitmap(adapter.papers));
        }  
    }    
}
