/*
 * Turns a tap on an ad page into a request carrying the ad's link, sent through
 * AppContext.dispatchEvent.
 */
package com.evtanix.optimize;

import android.view.View;

/**
 * 广告图
 */
class AdClickListener implements View.OnClickListener
{   
	final AdPagerAdapter adapter;
	final AdItem ad;
	
	AdClickListener(AdPagerAdapter ap, AdItem ad) { 
		adapter = ap;
		this.ad = ad;
	}
	
	public void onClick(View view) 
    {
		// A null ad, a null link or an empty link makes the tap do nothing.
		if (ad != null && ad.linkUrl != null && ad.linkUrl.length() > 0)
		{
			RequestMessage requestMessage = new RequestMessage(1, 2710);
	    	requestMessage.setParam(new RuntimeParam(0, ad.linkUrl));
	    	AppContext.dispatchEvent(requestMessage);
		}   
    }
}
