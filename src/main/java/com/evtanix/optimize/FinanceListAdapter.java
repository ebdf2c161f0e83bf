package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财产品(FinanceProduct)列表：每行产品名称，下一行预期收益率、期限和起购金额。
 * setData 替换列表，appendData 追加下一页。
 */
public class FinanceListAdapter extends BaseAdapter {
	private final Context context;
	private final List items = new ArrayList();

	public FinanceListAdapter(Context context, List items) {
		this.context = context;
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void setData(List data) {
		items.clear();
		appendData(data);
	}

	public void appendData(List data) {
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		FinanceProduct product = (FinanceProduct) items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(product.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("预期收益率 "
				+ product.getYieldRate() + "%  期限 " + product.getTerm() + "  起购金额 " + product.getMinAmount());
		return convertView;
	}
}
