/*
 * Handler that runs on message 0 and fills the page's content text from a string resource chosen
 * by the page type. Type 1 gives the user agreement and type 2 the app introduction. Any other
 * type, or any other message code, leaves the text as it is.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.AboutUsShenWanTextPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AboutUsTextHandler extends Handler {
	
	final AboutUsShenWanTextPage page;
	
	private AboutUsTextHandler(AboutUsShenWanTextPage page) {
		this.page = page;
	}

	/**
	 * The access argument is not read; construction goes through the private constructor.
	 */
	public AboutUsTextHandler(AboutUsShenWanTextPage page, Object access) {
		this(page);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			if (AboutUsShenWanTextPage.getPageType(page) == 1) {
				AboutUsShenWanTextPage.getContentText(page).setText(R.string.sys_about_us_user_agreement);
			}else if(AboutUsShenWanTextPage.getPageType(page) == 2) {
				AboutUsShenWanTextPage.getContentText(page).setText(R.string.sys_about_us_app_introduction);
			}
			break;
		}
	}
	
	

}
