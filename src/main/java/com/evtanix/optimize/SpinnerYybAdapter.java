/*
 * Supplies spinner rows from a string array, trimming each string into a label and reusing row
 * views through SpinnerYybViewHolder. The selected index is fixed at construction and only read
 * back through getSelectedIndex. The component argument is not kept.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SpinnerYybAdapter extends BaseAdapter{
		private Context context;
		private String[] items;
		private int selectedIndex;

		public SpinnerYybAdapter(HexinSpinnerExpandViewWeiTuo component,
				Context context, String[] items, int initSelected) {
			this.context = context;
			this.items = items;
			selectedIndex = initSelected;
		}

		public int getCount() {
			// Row count comes straight from the array, so a null array throws here.
			return items.length;
		}

		public Object getItem(int position) {
			return items[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			SpinnerYybViewHolder viewHolder = null;
			String item = items[position];
			// A new row is inflated only when no recycled view is given; its holder is stored as
			// the tag so reuse skips the findViewById calls.
			if (convertView == null) {
				viewHolder = new SpinnerYybViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.component_weituo_login_yyb_list_item, null);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
				viewHolder.label = (TextView) convertView.findViewById(R.id.yyb_text);

				viewHolder.icon.setImageResource(ThemeManager.getDrawableResource(context,
						R.drawable.jiaoyi_login_pulldown_listview_addqs_icon));
				viewHolder.label.setTextColor(ThemeManager.getColorValue(context,
						R.color.text_dark_color));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SpinnerYybViewHolder) convertView.getTag();
			}

			// Hidden on every bind, so the icon set at inflation never shows.
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.label.setTextColor(ThemeManager.getColorValue(context,
					R.color.text_dark_color));
			// Leading and trailing spaces are trimmed before display, e.g. " Branch " shows as
			// "Branch".
			viewHolder.label.setText(item.trim());
			viewHolder.label.setGravity(Gravity.CENTER_VERTICAL);
			return convertView;
		}
	}
