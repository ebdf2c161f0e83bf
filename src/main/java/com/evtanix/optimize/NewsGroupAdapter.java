package com.evtanix.optimize;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.NewsGroup;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a news column list (NewsGroup): title, then source and time. Unread titles are bold in
 * the dark text colour, read ones plain grey (as NewsGroup marks a row it opens).
 */
public class NewsGroupAdapter extends BaseAdapter {
	private List items;
	final NewsGroup newsGroup;

	public NewsGroupAdapter(NewsGroup newsGroup) {
		this.newsGroup = newsGroup;
	}

	/**
	 * Copies the given list, so later changes to the caller's list only show after the next call.
	 */
	public void setItems(List newItems) {
		if (items == null) {
			items = new ArrayList();
		}
		items.clear();
		items.addAll(newItems);
		newsGroup.loadedCount = items.size();
		notifyDataSetChanged();
	}

	public void clear() {
		newsGroup.loadedCount = 0;
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public NewsItem getNewsItem(int position) {
		return items == null ? null : (NewsItem) items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItemViewHolder holder;
		if (convertView == null) {
			// the row layout is the page's newsItemLayout attribute
			convertView = View.inflate(newsGroup.getContext(), newsGroup.titleResId, null);
			holder = new NewsItemViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_title);
			holder.sourceView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_source);
			convertView.setTag(holder);
		} else {
			holder = (NewsItemViewHolder) convertView.getTag();
		}
		NewsItem item = getNewsItem(position);
		holder.titleView.setText(item.getTitle());
		if (item.isRead()) {
			holder.titleView.setTypeface(Typeface.DEFAULT);
			holder.titleView.setTextColor(0xff808080);
		} else {
			holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
			holder.titleView.setTextColor(ThemeManager.getColorValue(newsGroup.getContext(), R.color.text_dark_color));
		}
		int light = ThemeManager.getColorValue(newsGroup.getContext(), R.color.text_light_color);
		holder.sourceView.setTextColor(light);
		String source = item.getSource() == null ? "" : item.getSource() + "  ";
		holder.sourceView.setText(source + newsGroup.getRefreshShowTime(item.getDate()));
		return convertView;
	}
}
