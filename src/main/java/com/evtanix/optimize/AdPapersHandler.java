/*
 * Applies ad results to the ADViewPapers: message what 105 replaces its items with the message's
 * list, and what 106 shows the default image when a default resource id is set and resets the last
 * request time to 0.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ADViewPapers;

import java.util.ArrayList;

/**
 * 广告图
 */
public class AdPapersHandler extends Handler
{    
	final ADViewPapers papers;
	
	public AdPapersHandler(ADViewPapers vp) { 
		papers = vp;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 105:
			ArrayList<AdItem> ads = (ArrayList<AdItem>) msg.obj;
            papers.updateItems(ads);
			break;
		case 106:
			if (ADViewPapers.getDefaultResId(papers) != 0) {
            	papers.setDeafaultImage();                   
            }
			ADViewPapers.setLastRequestTime(papers, 0L);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
