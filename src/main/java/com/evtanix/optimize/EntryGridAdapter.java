/*
 * Feeds a grid of entry cells from data held by a FirstPageXiNan owner. It reads the owner's entry
 * names, entry items, layout params and the static RESOURCEIDS table through static accessors.
 * Each cell is inflated once, tagged with an EntryGridViewHolder, and reused on later getView
 * calls.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class EntryGridAdapter extends BaseAdapter {
    /**
     * Resolved once in the constructor, so every bound cell reuses the same color value.
     */
    final int textColor;
    final FirstPageXiNan owner;

    public EntryGridAdapter(FirstPageXiNan owner) {
        this.owner = owner;
        textColor = this.owner.getContext().getResources().getColor(R.color.black);
    }

    @Override
    public int getCount() {
        // The count comes from the names array, not the items list; a null array gives an empty
        // grid.
        return FirstPageXiNan.getEntryNames(owner) != null ? FirstPageXiNan.getEntryNames(owner).length : 0;
    }

    @Override
    public Object getItem(int position) {
        return FirstPageXiNan.getEntryItems(owner).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryGridViewHolder holder = null;
        if (convertView == null) {
            holder = new EntryGridViewHolder();
            convertView = LayoutInflater.from(this.owner.getContext()).inflate(R.layout.picture_item,
                    parent, false);
            // Every new cell gets the owner's shared layout params before it is tagged.
            convertView.setLayoutParams(FirstPageXiNan.getItemLayoutParams(owner));
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (EntryGridViewHolder) convertView.getTag();
        }
        // Text and images are set only when both the names array and the items list reach this
        // position; otherwise a recycled view keeps what it showed before.
        if (FirstPageXiNan.getEntryNames(owner).length > position && FirstPageXiNan.getEntryItems(owner).size() > position) {
        holder.label.setText(((EntryItem) FirstPageXiNan.getEntryItems(owner).get(position)).name);
        holder.label.setTextColor(this.textColor);
        holder.icon.setImageResource(R.drawable.firstpage_grideviewitem_bg);
      
            // The background comes from RESOURCEIDS at the same position, so that table is indexed
            // by grid position.
            holder.icon.setBackgroundResource(FirstPageXiNan.RESOURCEIDS[position]);
        }

        return convertView;
    }
}
