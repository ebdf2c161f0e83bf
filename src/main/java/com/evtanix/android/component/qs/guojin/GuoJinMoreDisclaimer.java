/*
 * Shows a disclaimer page: at inflate it sets the navigation bar title from a string resource,
 * reads the cached text file guojin_disclaimer.txt through CacheFileUtils and puts its content
 * into the text view. When the file can't be opened, reports no available bytes, or fails while
 * being read, the view keeps the text from the layout. The ComponentContainer callbacks return
 * fixed values: no title structure, bottom bar visible, menu items unhandled, and the lifecycle
 * hooks do nothing.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.CacheFileUtils;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.IOException;
import java.io.InputStream;

public class GuoJinMoreDisclaimer extends LinearLayout implements ComponentContainer {

	private NewsMoreNaviBar naviBar;
	private TextView disclaimerView;
	
	public GuoJinMoreDisclaimer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuoJinMoreDisclaimer(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		naviBar = (NewsMoreNaviBar) findViewById(R.id.newsMoreNaviBar);
		naviBar.setNewsTitle(getContext().getString(R.string.text_title_disclaimer_gj));
		disclaimerView = (TextView) findViewById(R.id.disclaimer_gj);
		String text = loadDisclaimerText();
		if (text != null) {
			disclaimerView.setText(text);
		}
	}
	
	/**
	 * Returns the decoded text, or null if the stream is null, available() throws or reports 0 or
	 * less, or a read fails. available() only sizes the buffer; reading continues until -1, so a
	 * 200-byte file with available() of 50 is read in chunks of up to 50 bytes.
	 */
	private String loadDisclaimerText() {
		String result = null;
		InputStream inputStream = CacheFileUtils.openInputStream(getContext(), "guojin_disclaimer.txt");
		if (inputStream != null) {
			int size = -1;
			try {
				size = inputStream.available();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (size > 0) {
				byte[] buffer = new byte[size];
				StringBuilder builder = new StringBuilder();
				try {
					// Each pass decodes only the bytes read.
					int count;
					while ((count = inputStream.read(buffer)) != -1) {
						builder.append(new String(buffer, 0, count));
					}
				} catch (IOException e) {
					e.printStackTrace();
					return result;
				}
				
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				result = builder.toString();
			}
		}
		return result;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	@Override
	public void onComponentContainerRemove() {
		
	}

}
