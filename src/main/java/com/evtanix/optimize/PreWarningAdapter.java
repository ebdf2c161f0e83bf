/*
 * Adapts a list of PreWarningItem entries to rows of the owning CheckPreWarningListView. setItems
 * copies the given list into the adapter's own list and posts a ListRefreshTask to the view, while
 * clearItems empties the list and notifies directly. getView inflates or reuses a row layout and
 * reapplies theme colors on every call. It then fills in the stock name, the description, a date
 * suffixed according to the warn type, and the reminder channel.
 */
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

	/**
	 * Copies the entries, so later changes to the caller's list do not reach the adapter; the
	 * refresh is posted on the owner view rather than run inline.
	 */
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
	public Object getItem(int position) {
		Object item = null;
		if (items != null && items.size() > position) {
			item = items.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout row;
		if (convertView == null) {
			row = (RelativeLayout) View.inflate(owner.getContext(),
					R.layout.view_prewarning_list_item, null);
		} else {
			row = (RelativeLayout) convertView;
		}
		if (items.size() > position) {
			PreWarningItem item = (PreWarningItem) items.get(position);
			if (item != null) {
				TextView stockName = (TextView) row
						.findViewById(R.id.stockinfo);
				stockName.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.text_dark_color));
				TextView describe = (TextView) row
						.findViewById(R.id.describe);
				describe.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.text_dark_color));
				TextView dataTime = (TextView) row
						.findViewById(R.id.datatmie);
				dataTime.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.stock_warning_green));
				TextView notifyType = (TextView) row
						.findViewById(R.id.notifytype);
				notifyType.setTextColor(ThemeManager.getColorValue(
						owner.getContext(), R.color.text_light_color));
				stockName.setText(item.getStockName());
				describe.setText(item.getDescription());
				int warnType = item.getWarnType();
				String date = item.getDate();
				// Only warn types 1 and 3 set the date line; for other types a reused row keeps
				// its previous text.
				if (warnType == 1) {
					dataTime.setText(date + "到期");
				} else if (warnType == 3) {
					dataTime.setText(date + "触发");
				}

				int typeReminder = item.getNotifyType();
				// Notify type 1 shows SMS and 2 shows push; other values likewise leave the
				// recycled text in place.
				if (typeReminder == 1) {
					notifyType.setText("提醒方式:短信");
				} else if (typeReminder == 2) {
					notifyType.setText("提醒方式:push");
				}

			}
		}
		return row;
	}

}
