/*
 * Adapter that shows the page's decision list. Each row is built from the shared list, the
 * father-name map and the row map held by the page. The first time a position is drawn, its row is
 * saved in the row map and message 2 goes to the page's handler to request the icon, carrying the
 * position and icon size. Later draws reuse the bitmap already stored on the item.
 */
package com.evtanix.optimize;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.android.component.v14.PageDecisionRow;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PageDecisionAdapter extends BaseAdapter {
	final PageDecision decision;
	
	public PageDecisionAdapter(PageDecision pageDecision) {
		this.decision = pageDecision;
	}

	@Override
	public int getCount() {
		int counts = 0;

		// A null list counts as empty, so the list view shows nothing instead of failing.
		if (PageDecision.getDecisionList(decision) == null) {
			counts = 0;
		} else {
			counts = PageDecision.getDecisionList(decision).size();
		}
		return counts;
	}

	@Override
	public Object getItem(int position) {
		return PageDecision.getDecisionList(decision).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		PageDecisionRow row = (PageDecisionRow) PageDecision.getInflater(decision).inflate(R.layout.component_juece_item, null);
		final DecisionItem item = (DecisionItem) PageDecision.getDecisionList(decision).get(position);

		// 处理子视图
		TextView textFatherLayout = (TextView) row.findViewById(R.id.father_name);
		TextView textTitleLayout = (TextView) row.findViewById(R.id.title);
		TextView textSummaryLayout = (TextView) row.findViewById(R.id.summary);
		ImageView imgIconLayout = (ImageView) row.findViewById(R.id.icon);

		// set view's Data
		textTitleLayout.setText(item.title);
		textSummaryLayout.setText(item.summary);

		// 有父主题时显示，否则隐藏
		if (PageDecision.getFatherNameMap(decision).containsKey(position + "")) {
			if ("".equals(PageDecision.getFatherNameMap(decision).get(position + "")) || PageDecision.getFatherNameMap(decision).get(position + "") == null) {
				textFatherLayout.setVisibility(View.GONE);
			} else {
				textFatherLayout.setVisibility(View.VISIBLE);
				textFatherLayout.setText((CharSequence) PageDecision.getFatherNameMap(decision).get(position + ""));
			}
		}

		if (item.icon != null) {
			imgIconLayout.setImageBitmap(item.icon);
		}
		row.setModel(item);
		row.setModelList(PageDecision.getDecisionList(decision));

		// The row map decides "first time", so a position already in it sends no second icon
		// request.
		if (!PageDecision.getRowMap(decision).containsKey(position + "")) {
			PageDecision.getRowMap(decision).put(position + "", row);
			// 首次创建该行时，发送图标请求消息
			Message msg = PageDecision.getHandler(decision).obtainMessage();
			msg.what = 2;
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putInt("width", imgIconLayout.getWidth());
			bundle.putInt("height", imgIconLayout.getHeight());
			msg.setData(bundle);
			PageDecision.getHandler(decision).sendMessage(msg);
		}
		row.setTag(String.valueOf(position));
		return row;
	}
}
