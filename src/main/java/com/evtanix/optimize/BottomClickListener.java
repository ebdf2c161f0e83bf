/*
 * Opens the URL shown in the layout's browser WebView in an outside app through an ACTION_VIEW
 * intent. Nothing happens when the view is missing or its URL is null or empty.
 */
package com.evtanix.optimize;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 通用浏览页底部栏：用手机浏览器打开当前页面。
 */
public class BottomClickListener implements View.OnClickListener {
	final CommonBrowserLayout layout;

	public BottomClickListener(CommonBrowserLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		WebView browser = (WebView) layout.findViewById(R.id.browserlist);
		String url = browser == null ? null : browser.getUrl();
		if (url != null && url.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the layout's context is not
			// an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			layout.getContext().startActivity(intent);
		}
	}
}
