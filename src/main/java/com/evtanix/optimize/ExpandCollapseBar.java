package com.evtanix.optimize;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 评论列表底部的一行按钮：“收起”和“查看更多”，由 CommentView 建好两个文字并按操作类型显示或隐藏。
 */
public class ExpandCollapseBar extends LinearLayout {

	/** 收起 */
	public TextView collapseView;

	/** 查看更多 */
	public TextView moreView;

	public ExpandCollapseBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/** 显示或隐藏其中一个按钮(VISIBLE / GONE) */
	public void setTextVisibility(TextView view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
}
