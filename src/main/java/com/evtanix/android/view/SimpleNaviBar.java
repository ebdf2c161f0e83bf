/*
 * Inflates the layout named by the inflatedLayoutId attribute as this bar's child and fills its
 * navi_title view with the textId string when both exist. Later title changes are sent as a
 * NaviTitleHandler message with what 1 and a "title" entry in a Bundle. That message hop is what
 * lets setTitle be called off the UI thread.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.NaviTitleHandler;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 简单导航栏：载入布局属性 inflatedLayoutId 给出的标题栏布局，标题(navi_title)取属性 textId 的文字；
 * 标题可在任意线程经 NaviTitleHandler 更新。
 */
public class SimpleNaviBar extends LinearLayout {

	/** 载入的标题栏布局 */
	private View naviLayout;

	private final NaviTitleHandler handler = new NaviTitleHandler(this);

	public SimpleNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.SimpleNaviBar);
		int layoutId = array.getResourceId(ResourceIds.SimpleNaviBar_inflatedLayoutId, 0);
		int textId = array.getResourceId(ResourceIds.SimpleNaviBar_textId, 0);
		array.recycle();
		// A missing attribute reads as 0, so without inflatedLayoutId nothing is inflated,
		// naviLayout stays null and getNaviLayout returns null.
		if (layoutId != 0) {
			// Inflating with attachToRoot false lets the next line add the view with explicit
			// parameters: full width, wrapped height.
			naviLayout = LayoutInflater.from(context).inflate(layoutId, this, false);
			addView(naviLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			TextView title = (TextView) naviLayout.findViewById(R.id.navi_title);
			if (title != null && textId != 0) {
				title.setText(textId);
			}
		}
	}

	public static View getNaviLayout(SimpleNaviBar bar) {
		return bar.naviLayout;
	}

	/** 更新标题，可在非 UI 线程调用 */
	public void setTitle(String title) {
		Message message = handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("title", title);
		message.setData(data);
		handler.sendMessage(message);
	}
}
