/*
 * Plain holder for one entry of the decision list. The list adapter reads its title, summary and
 * icon, and setIcon stores a loaded bitmap so later redraws can reuse it.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

import com.evtanix.android.component.v14.PageDecision;

public class DecisionItem {
	/** 主题 */
	public String title;
	/** 摘要 */
	public String summary;
	/** ID */
	public String id;
	/** 父主题 */
	public String fatherName;
	/** 图标Url */
	public String iconUrl;
	/** 原网页跳转Url */
	public String jumpUrl;
	/** 图标Bitmap */
	Bitmap icon;
	/** 扩展字段 */
	public String extra;
	public DecisionItem(PageDecision pageDecision) {
		this.owner = pageDecision;
	}
	public void setIcon(Bitmap bitmap) {
		this.icon = bitmap;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	/**
	 * Page that owns this entry.
	 */
	final PageDecision owner;
}
