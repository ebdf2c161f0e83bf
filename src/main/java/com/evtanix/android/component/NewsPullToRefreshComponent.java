/*
 * Wraps a news list in a pull-to-refresh container. createRefreshableView inflates one of five
 * layouts chosen by pageType, keeps the root as contentView when it is a NewsBase, and links it
 * back through setPullToRefresh. onRefresh then forwards each pull to that view's
 * requestWhenPullToFresh. requestTime, set by setmRequestTimeBefore, supplies the "last updated"
 * text.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.OnRefreshListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;

public class NewsPullToRefreshComponent extends
		PullToRefreshExpandableListView implements ComponentContainer,
		OnRefreshListener {
	/**
	 * Page types matched against pageType in createRefreshableView, values 5 to 9.
	 */
	public static final int BMSGTYPE_TOUTIAO = 0x05;

	public static final int BMSGTYPE_SELFCODE = 0x06;
	public static final int BMSGTYPE_JIEPAN = 0x07;
	public static final int BMSGTYPE_GUNDONG = 0x08;
	public static final int BMSGTYPE_TZJH = 0x09;

	private NewsBase contentView;

	/* 上次请求的时间 */
	private long requestTime = 0;

	/**
	 * Month-day hour:minute pattern for the update label; a requestTime of 0 formats as the epoch
	 * in the device time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public NewsPullToRefreshComponent(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public NewsPullToRefreshComponent(Context pContext, int pType) {
		super(pContext, pType);
	}

	public NewsPullToRefreshComponent(Context pContext) {
		super(pContext);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Registers this container as its own listener so that pulls reach onRefresh.
		setOnRefreshListener(this);
		autoRefresh = false;
	}

	@Override
	public ListView createRefreshableView(Context pContext, AttributeSet pAttris) {
		ListView refreshableView = null;
		View pView = null;
		// 5-头条|6-自选股|7-解盘|8-滚动
		switch (pageType) {
		case BMSGTYPE_TOUTIAO:
			pView = inflate(getContext(), R.layout.page_mrjx, null);
			break;
		case BMSGTYPE_SELFCODE:
			pView = inflate(getContext(), R.layout.page_zx_zxg, null);
			break;
		case BMSGTYPE_JIEPAN:
			pView = inflate(getContext(), R.layout.page_news_jiepan, null);
			break;
		case BMSGTYPE_GUNDONG:
			pView = inflate(getContext(), R.layout.page_news_gundong, null);
			break;
		case BMSGTYPE_TZJH:
			pView = inflate(getContext(), R.layout.page_news_tzjh, null);
			break;

		default:
			break;
		}

		// Any other pageType leaves pView null, so both checks fail and null is returned. The
		// layout root must be a ListView for anything to be returned.
		if (pView instanceof NewsBase) {
			contentView = ((NewsBase) pView);
			contentView.setPullToRefresh(this);
		}

		if (pView instanceof ListView) {
			refreshableView = (ListView) pView;
		}

		return refreshableView;
	}

	public void onRefresh(int refreshType) {
		if (contentView instanceof NewsBase) {
			contentView.requestWhenPullToFresh();
		}
	}

	/**
	 * Only stores the time; getLastRequstTime formats it when the label is drawn.
	 */
	public void setmRequestTimeBefore(long requestTime) {
		this.requestTime = requestTime;
	}

	@Override
	public String getLastRequstTime() {
		return "更新于：" + dateFormat.format(requestTime);
	}

	/**
	 * Returns a fresh config with the main title area hidden.
	 */
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig pageLayoutConfig = new PageLayoutConfig();
		pageLayoutConfig.setMainVisible(false);
		return pageLayoutConfig;
	}

	public boolean getBottomVisiable() {
		return true;
	}

	public boolean onMenuItemSelected(MenuItem pItem) {
		return false;
	}

	public void onComponentContainerForeground() {

	}

	public void onComponentContainerBackground() {

	}

	public void onComponentContainerRemove() {

	}

}
