/*
 * Lists NewsInfo2 items for a FirstPageXiNan screen, with one inflated row per item showing its
 * title and formatted creation time. setItems swaps the whole list and tells the attached view to
 * redraw.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument and by setItems; if it becomes null, getCount treats
     * the list as empty.
     */
    private List items = new ArrayList();
    final FirstPageXiNan owner;
    
    public NewsListAdapter(FirstPageXiNan owner, List items) {
        this.owner = owner;
        this.items = items;
    }
    
    /**
     * The list is stored by reference, so the caller's later changes appear the next time rows are
     * bound.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public NewsInfo2 getNewsItem(int position) {
        // Returns null only when the list itself is null; other positions go straight to List.get.
        return (NewsInfo2) (items != null ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position){
        return getNewsItem(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsItemViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated without a parent and tagged with a NewsItemViewHolder, so recycled
            // rows skip the lookups.
            convertView = View.inflate(this.owner.getContext(), R.layout.view_message_xinan_item, null);
            viewHolder = new NewsItemViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_title);
            viewHolder.sourceView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_source);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsItemViewHolder)convertView.getTag();
        }
        viewHolder.titleView.setText(((NewsInfo2)items.get( position)).getTitle());
        // The source view shows the item's creation time through FormatUtils.formatTime, not a
        // source name.
        viewHolder.sourceView.setText(FormatUtils.formatTime(((NewsInfo2)items.get( position)).getCreateTime()));
        return convertView;
    }

}
