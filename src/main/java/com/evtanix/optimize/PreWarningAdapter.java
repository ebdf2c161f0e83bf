package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class PreWarningAdapter extends BaseAdapter {

	private List items;

	final CheckPreWarningListView owner;

	public PreWarningAdapter(CheckPreWarningListView owner) {
		this.owner = owner;
	}

	public void setItems(List items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		this.items.clear();
		this.items.addAll(items);
		owner.post(new ListRefreshTask(this));
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		Object obj = null;
		if (items != null && items.size() > arg0) {
			obj = items.get(arg0);
		}
		return obj;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		RelativeLayout item;
		if (convertView == null) {
			item = (RelativeLayout) View.inflate(owner.getContext(),
					R.layout.view_prewarning_list_item, null);
		} else {
			item = (RelativeLayout) convertView;
		}
		if (items.size() > pos) {
			PreWarningItem item2 = (PreWarningItem) items.get(pos);
			if (item2 != null) {
				TextView stockName = (TextView) item
						.findViewById(R.id.stockinfo);
				stockName.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.text_dark_color));
				TextView describe = (TextView) item
						.findViewById(R.id.describe);
				describe.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.text_dark_color));
				TextView dataTime = (TextView) item
						.findViewById(R.id.datatmie);
				dataTime.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.stock_warning_green));
				TextView notifyType = (TextView) item
						.findViewById(R.id.notifytype);
				notifyType.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.text_light_color));
				stockName.setText(item2.getStockName());
				describe.setText(item2.getDescription());
				int warnType = item2.getWarnType();
				String date = item2.getDate();
				if (warnType == 1) {
					dataTime.setText(date + "到期");
				} else if (warnType == 3) {
					dataTime.setText(date + "触发");
				}

				int typeReminder = item2.getNotifyType();
				if (typeReminder == 1) {
					notifyType.setText("提醒方式:短信");
				} else if (typeReminder == 2) {
					notifyType.setText("提醒方式:push");
				}

			}
		}
		return item;
	}

}
