/*
 * Builds a selection panel from a header text, an OrderList of labels and a footer row. setData
 * turns each FlaggedPair's key into an OrderListItem for display and keeps the pairs in dataList,
 * so a selected index can later be mapped back to that pair's weight through getItemID. The child
 * views are looked up in onFinishInflate, so setData and the header and listener setters need the
 * layout to be inflated first. A footer click notifies the registered ItemClickListeners in the
 * order they were added, then dispatches a RequestMessage through AppContext.
 */
package com.evtanix.android.component.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.OrderList;
import com.evtanix.optimize.FlaggedPair;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.IndexSelectedListener;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.OrderListItem;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CurveButtonLayout extends LinearLayout implements View.OnClickListener {
	private OrderList orderList;
	private TextView headerView;
	private TextView footerView;
	private Vector itemModels = new Vector();
	private List dataList;
	private List clickListeners = new ArrayList();
	private LinearLayout curveFooterLayout;

	public CurveButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dataList = new ArrayList();

	}

	public CurveButtonLayout(Context context) {
		super(context);
		dataList = new ArrayList();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		orderList = (OrderList) findViewById(R.id.curve_button_orderlist);
		footerView = (TextView) findViewById(R.id.curve_button_footer);
		footerView.setOnClickListener(this);
		headerView = (TextView) findViewById(R.id.curve_button_header);
		curveFooterLayout = (LinearLayout) findViewById(R.id.curve_footer_layout);

	}

	public void setCurveFooterLayouGone() {
		if (curveFooterLayout != null
				&& curveFooterLayout.getVisibility() != View.GONE) {
			curveFooterLayout.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		if (v == footerView) {
			synchronized (clickListeners) {
				if (clickListeners != null && !clickListeners.isEmpty()) {
					ItemClickListener clickListener = null;
					Iterator it = clickListeners.iterator();
					while (it.hasNext()) {
						clickListener = (ItemClickListener) it.next();
						clickListener.onItemClick();
					}
				}

			}
			// The message is dispatched on every footer click, even when no listeners are
			// registered.
			RequestMessage msg = new RequestMessage(1, 1724, false);
			AppContext.dispatchEvent(msg);
		}
	}

	public void setHeadTitle(String title) {
		headerView.setText(title);
	}

	public void setOrderListItemClickListener(IndexSelectedListener listener) {
		if (orderList != null)
			orderList.addClickListener(listener);
	}

	public void clearOrderListItemClickListener() {
		if (orderList != null) {
			orderList.removeListener();
		}
	}

	public void setData(List list, String title, int defaultID, boolean hasMoreButton) {
		if(list == null){
			return;
		}
		int defaultId = defaultID;
		// An out-of-range default falls back to the first item; for example, defaultID 5 with 3
		// items, or -1, selects index 0.
		if (defaultID >= list.size() || defaultID < 0) {
			defaultId = 0;
		}
		setHeadTitle(title);
		// 清空数据
		dataList.clear();
		itemModels.clear();
		// One OrderListItem is built per pair, in the same order, so position i in the OrderList
		// matches index i in dataList.
		for (int i = 0; i < list.size(); i++) {

			FlaggedPair item = (FlaggedPair) list.get(i);
			OrderListItem model = new OrderListItem();
			model.setText(item.getKey());
			itemModels.add(model);
		}
		// The footer is only ever hidden here, so once a call passes false it stays gone for later
		// calls.
		if (!hasMoreButton) {
			setCurveFooterLayouGone();
		}
		dataList.addAll(list);
		orderList.setData(itemModels);
		// The selection is set after the new items, so the index refers to the new list.
		orderList.setCurrentSelected(defaultId);
	}

	/**
	 * With 3 stored pairs, sid 2 returns the third pair's weight and sid 3 returns -1.
	 */
	public int getItemID(int sid){
		int itemId = -1;
		if(dataList != null && dataList.size()>sid){
			FlaggedPair item = (FlaggedPair) dataList.get(sid);
			itemId = item.getWeight();
		}
		return itemId;
	}

	public void addClickListener(ItemClickListener clickListener) {
		clickListeners.add(clickListener);
	}

	/**
	 * Only the footer listeners are cleared, and the OrderList's own listeners stay registered.
	 */
	public void removeListener() {
		clickListeners.clear();
	}
}
