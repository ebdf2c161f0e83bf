/*
 * Holds the ad pager of an ad child row so that a recycled row view can bind it again without
 * looking it up.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.ADViewPapers;

public class AdViewHolder {
	
	ADViewPapers adView;
	
	AdViewHolder(){
	}

}
