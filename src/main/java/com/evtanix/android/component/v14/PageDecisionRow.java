/*
 * A list row bound to one DecisionItem: a click opens the item's jump URL in the browser when it
 * is non-empty, and requestIcon downloads the item's icon in the calling thread and stores it in
 * the item. PageDecision starts that download on a new thread through RequestIconTask.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.DecisionItem;
import com.evtanix.optimize.StringUtils;

import java.util.ArrayList;

/**
 * 掘策页的一行：点击打开该工具的网页；图标由 requestIcon 下载(后台线程)。
 */
public class PageDecisionRow extends LinearLayout implements View.OnClickListener {

	private DecisionItem model;
	private ArrayList modelList;

	public PageDecisionRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setModel(DecisionItem model) {
		this.model = model;
	}

	public void setModelList(ArrayList modelList) {
		this.modelList = modelList;
	}

	/** 下载本行的图标存入条目(宽高为 0 时按原图) */
	public void requestIcon(int width, int height) {
		if (model == null || model.getIconUrl() == null || model.getIconUrl().length() == 0) {
			return;
		}
		Bitmap bitmap = StringUtils.downloadBitmap(model.getIconUrl());
		// Scaling needs both sizes above zero: 48 by 48 resizes, while 0 by 48 keeps the
		// downloaded size; a failed download leaves the item's icon unchanged.
		if (bitmap != null && width > 0 && height > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		if (bitmap != null) {
			model.setIcon(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (model != null && model.getJumpUrl() != null && model.getJumpUrl().length() > 0) {
			StringUtils.openInBrowser(model.getJumpUrl());
		}
	}
}
