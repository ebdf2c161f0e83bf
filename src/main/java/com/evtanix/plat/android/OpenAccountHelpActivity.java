/*
 * Sets up a full-screen activity with no title bar. Its window is a Browser with JavaScript on,
 * which loads the help_web_url pattern filled with "openaccount". Back steps through the browser's
 * history before it closes the activity, and the browser is destroyed before the activity's own
 * teardown runs.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 开户帮助：意见反馈页“常见问题”里的开户帮助，在浏览器里显示帮助页面 openaccount(help_web_url)。
 */
public class OpenAccountHelpActivity extends Activity {

	private Browser browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		browser = new Browser(this);
		browser.getSettings().setJavaScriptEnabled(true);
		setContentView(browser);
		browser.loadCustomerUrl(String.format(getString(R.string.help_web_url), "openaccount"));
	}

	@Override
	public void onBackPressed() {
		if (browser.canGoBack()) {
			browser.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		browser.destroy();
		super.onDestroy();
	}
}
