/*
 * Drop-down list that turns a string array into rows and reports taps to whichever listeners are
 * set. setAdapter creates the ListView once and installs a fresh ItemAdapter on each call. The
 * adapter reads items from the outer instance each time it is asked, so clearing items empties the
 * list. The type given to setAdapter comes back unchanged with every click.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.ViewStateListener;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 下拉展开的选择列表(营业部、账号类型等)，放在 PopupWindow 里。点中一行时把行号和
 * setAdapter 时给的类型交给监听者。
 */
public class HexinSpinnerExpandView extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * Created by the first setAdapter call and reused after that.
	 */
	private ListView listView;

	private String[] items;

	/**
	 * Handed back unchanged to listeners, so one listener can tell several lists apart.
	 */
	private int type;

	private ViewStateListener listener;

	private SpinnerItemListener spinnerListener;

	public HexinSpinnerExpandView(Context context) {
		super(context);
	}

	public HexinSpinnerExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param items 各行文字
	 * @param type 回调时带回的列表类型(如 0 营业部，1 账号类型)
	 */
	public void setAdapter(Context context, String[] items, int type, ViewStateListener listener) {
		this.items = items;
		this.type = type;
		this.listener = listener;
		// Only the first call adds the ListView, so repeated calls don't stack lists.
		if (listView == null) {
			listView = new ListView(context);
			addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			listView.setOnItemClickListener(this);
		}
		listView.setAdapter(new ItemAdapter(context));
	}

	/**
	 * 同上，点中一行时回调 SpinnerItemListener.onHexinSpinnerItemClick(行视图, 行号, 类型)
	 */
	public void setAdapter(Context context, String[] items, int type, SpinnerItemListener spinnerListener) {
		this.spinnerListener = spinnerListener;
		// Passing null clears any ViewStateListener, so after this overload only spinnerListener
		// fires. The other overload leaves spinnerListener as it was, so both can fire.
		setAdapter(context, items, type, (ViewStateListener) null);
	}

	public void clearData() {
		items = null;
		listener = null;
		spinnerListener = null;
		if (listView != null) {
			// Removing the adapter as well as the array leaves no rows that would read the nulled
			// items.
			listView.setAdapter(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each listener that is set gets the call. With neither set, a tap does nothing.
		if (listener != null) {
			listener.onItemClick(parent, view, position, id, type);
		}
		if (spinnerListener != null) {
			// The cast requires the root of each row view to be a LinearLayout.
			spinnerListener.onHexinSpinnerItemClick(parent, (LinearLayout) view, position, id, type);
		}
	}

	private class ItemAdapter extends BaseAdapter {
		private final Context context;

		ItemAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A zero count after clearData keeps the list from reading the null array.
			return items == null ? 0 : items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The icon is hidden once, when the row is inflated. Recycled rows keep that state,
			// and only their text is rebound, trimmed.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.component_weituo_login_yyb_list_item, parent,
						false);
				convertView.findViewById(R.id.image_icon).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.yyb_text)).setText(items[position].trim());
			return convertView;
		}
	}
}
