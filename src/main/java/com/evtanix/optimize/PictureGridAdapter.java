/*
 * Adapter for the first page's picture grid. The cell count comes from the page's grid items,
 * while each cell's background and name come from the page's parallel background and name lists at
 * the same position.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.wjs.FirstPageWJS;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PictureGridAdapter extends BaseAdapter {
	final FirstPageWJS page;
	public PictureGridAdapter(FirstPageWJS firstPageWJS) {
		this.page = firstPageWJS;
	}

	@Override
	public int getCount() {
		// A null grid array gives zero cells.
		return FirstPageWJS.getGridItems(page) == null ? 0 : FirstPageWJS.getGridItems(page).length;
	}

	@Override
	public Object getItem(int position) {
		// Callers get null for every item; cell content comes only from the page's lists.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		if(convertView == null){
			convertView = FirstPageWJS.getInflater(page).inflate(R.layout.picture_item, null);
			holder = new PictureViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.imageView);
			holder.text = (TextView)convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		}else{
			holder = (PictureViewHolder)convertView.getTag();
		}
		// Every cell shares one foreground image and differs only in its background resource. The
		// text color is read from the current theme on each bind.
		holder.icon.setImageResource(R.drawable.firstpage_grideviewitem_bg);
		holder.icon.setBackgroundResource((Integer)FirstPageWJS.getIconBackgrounds(page).get(position));
		holder.text.setText((CharSequence)FirstPageWJS.getItemNames(page).get(position));
		holder.text.setTextColor(ThemeManager.getColorValue(page.getContext(), R.color.text_dark_color));
		return convertView;
	}
}
