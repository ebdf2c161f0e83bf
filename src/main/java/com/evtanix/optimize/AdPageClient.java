/*
 * Handles page-load events for an ad's web view. When a page finishes, the ad's settings are
 * initialized if the ad is not yet loaded; otherwise the ad's state changes to 1 and the settings
 * are cleared.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.AdView;

public class AdPageClient extends WebViewClient {
	final AdView adView;
	public AdPageClient(AdView adView){
		super();
		this.adView = adView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Nothing happens without settings, which also keeps the two getSetting calls below from
		// running on null.
		if(AdView.getSetting(adView)==null){
			return;
		}
		if (!AdView.isLoaded(adView)) {
			AdView.getSetting(adView).initSettingOnLoad();
		}else{
			this.adView.changeState(1);
			AdView.getSetting(adView).clear();
		}
		
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// An error marks the ad as loaded, so the next finished page takes the changeState/clear
		// branch.
		AdView.setLoaded(this.adView, true);
	}


    
}
