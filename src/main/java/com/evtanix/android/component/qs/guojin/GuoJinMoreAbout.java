/*
 * Shows an about page: at inflate it sets the navigation bar title from a string resource, reads
 * the cached text file guojin_about.txt through CacheFileUtils and puts its content into the text
 * view. If the file can't be opened, reports no available bytes, or fails while being read, the
 * view keeps whatever text the layout gave it. The ComponentContainer callbacks return fixed
 * values: no title structure, bottom bar visible, menu items not handled, and the lifecycle hooks
 * do nothing.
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

public class GuoJinMoreAbout extends LinearLayout implements ComponentContainer {

	private NewsMoreNaviBar naviBar;
	private TextView aboutView;
	
	public GuoJinMoreAbout(Context context) {
		super(context);
	}

	public GuoJinMoreAbout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		naviBar = (NewsMoreNaviBar) findViewById(R.id.newsMoreNaviBar);
		naviBar.setNewsTitle(getContext().getString(R.string.text_title_about_gj));
		aboutView = (TextView) findViewById(R.id.about_gj);
		String text = loadAboutText();
		if (text != null) {
			aboutView.setText(text);
		}
	}
	
	/**
	 * Returns the file content, or null when the stream is null, available() reports 0 or less or
	 * throws, or a read fails. available() only sizes the buffer; the loop keeps reading until -1,
	 * so a 300-byte file whose available() reports 100 is still read whole, in chunks of up to 100
	 * bytes.
	 */
	private String loadAboutText() {
		String result = null;
		InputStream inputStream = CacheFileUtils.openInputStream(getContext(), "guojin_about.txt");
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
					// Each pass decodes only the bytes read, with the platform charset.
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
