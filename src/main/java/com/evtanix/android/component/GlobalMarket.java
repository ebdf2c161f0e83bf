/*
 * Fills itself with a list of markets whose rows the adapter draws from the name and icon arrays.
 * A tap dispatches a request to open the frame id at the same position.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.GlobalMarketAdapter;
import com.evtanix.optimize.RequestMessage;

/**
 * 全球市场：每行一个市场(图标、名称)，点一行打开该市场的行情表(港股 2276、美股 2277)。
 */
public class GlobalMarket extends LinearLayout implements AdapterView.OnItemClickListener {

	/** 市场名称、图标(drawable 名)和行情表的页面 id，三者一一对应 */
	private final String[] marketNames = { "港股", "美股" };
	/**
	 * Entries are names of drawable resources, at the same index as the market name.
	 */
	private final String[] marketIcons = { "jiaoyi_account_icon_hk", "jiaoyi_account_icon_usa" };
	private final int[] marketFrameIds = { 2276, 2277 };

	public GlobalMarket(Context context) {
		super(context);
	}

	public GlobalMarket(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Exposed for the adapter, which is not part of this class.
	 */
	public static String[] getMarketNames(GlobalMarket market) {
		return market.marketNames;
	}

	public static String[] getMarketIcons(GlobalMarket market) {
		return market.marketIcons;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ListView list = new ListView(getContext());
		list.setAdapter(new GlobalMarketAdapter(this, null));
		list.setOnItemClickListener(this);
		addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes marketFrameIds without a bound check, so the adapter must not show more
		// rows than the array holds.
		AppContext.dispatchEvent(new RequestMessage(1, marketFrameIds[position]));
	}
}
