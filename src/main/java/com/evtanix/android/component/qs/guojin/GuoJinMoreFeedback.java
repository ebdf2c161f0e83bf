/*
 * Feedback page: at inflate it titles the navigation bar from a string resource and keeps a
 * reference to the Browser view, but nothing in this class loads content into it. receive and
 * request are empty, so no data passes through the DataReceiver methods here.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.plat.android.YintaiSecurity.R;

public class GuoJinMoreFeedback extends LinearLayout implements DataReceiver {
	
	private NewsMoreNaviBar naviBar;
	private Browser browser;
	
	public GuoJinMoreFeedback(Context context) {
		super(context);
	}

	public GuoJinMoreFeedback(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		naviBar = (NewsMoreNaviBar) findViewById(R.id.newsMoreNaviBar);
		naviBar.setNewsTitle(getContext().getString(R.string.text_title_feedback));
		browser = (Browser) findViewById(R.id.view_browser);
	}

	@Override
	public void receive(ResponseBase dataPacket) {
		
	}

	@Override
	public void request() {
		
	}

}
