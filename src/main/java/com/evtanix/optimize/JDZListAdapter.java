/*
 * Each row is inflated once, and its title and source TextViews are cached in a NewsItemViewHolder
 * tag; each bind fills the title and the FormatUtils-formatted creation time of the NewsInfo2 at
 * that position.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金斗攒资讯列表(NewsInfo2)：每行标题和发布时间。setData 复制一份：加载任务(LoadDataTask)在后台清空、追加它传来的列表。
 */
public class JDZListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty, so getCount is 0 before the first setData.
	 */
	private List items = new ArrayList();

	public JDZListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List items) {
		// new ArrayList(items) throws on null, so setData needs a list, which may be empty.
		this.items = new ArrayList(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
		NewsItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_message_xinan_item, null);
			viewHolder = new NewsItemViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_title);
			viewHolder.sourceView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_source);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsItemViewHolder) convertView.getTag();
		}
		// Every entry must be a NewsInfo2; any other type fails this cast.
		NewsInfo2 news = (NewsInfo2) items.get(position);
		viewHolder.titleView.setText(news.getTitle());
		viewHolder.sourceView.setText(FormatUtils.formatTime(news.getCreateTime()));
		return convertView;
	}
}
