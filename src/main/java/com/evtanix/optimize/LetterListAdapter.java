/*
 * Adapter over a list of QuoteInfo entries, each shown with its code as the title and its price as
 * the second line. Enabled entries are drawn in plain gray on a transparent background, and the
 * others in bold white on a translucent background. setItems is how LetterListHandler swaps in
 * content.
 */
package com.evtanix.optimize;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.InnerLetterListView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class LetterListAdapter extends BaseAdapter {

    private List items;
    final InnerLetterListView view;


    @Override
    public Object getItem(int position) {
        // Goes through the bounds-checked getItemAt, so out-of-range positions give null.
        return getItemAt(position);
    }

    public void setItems(List items) {
        // The list itself is kept, not copied; LetterListHandler clears and refills the same list
        // object.
        this.items = items;
        notifyDataSetChanged();
    }

    public LetterListAdapter(InnerLetterListView view) {
        super();
        this.view = view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public QuoteInfo getItemAt(int position) {
        QuoteInfo info = null;
        if (items != null && position >= 0 && position < items.size()) {
            info = (QuoteInfo) items.get(position);
        }
        return info;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        LinearLayout linearLayout;

        // Recycled views are reused; every field is set again below.
        if (convertView == null) {
            view = View.inflate(this.view.getContext(), R.layout.view_message_item, null);
            linearLayout = (LinearLayout) view;
        }
        else {
            view = convertView;
            linearLayout = (LinearLayout) view;
        }

        // Reads the list directly, relying on the position being below getCount.
        QuoteInfo quoteInfo = (QuoteInfo) items.get(position);

        TextView main_color = (TextView) linearLayout.findViewById(R.id.view_newsgroup_item_title);

        View background = linearLayout.findViewById(R.id.view_background);
        main_color.setText(quoteInfo.getCode());

        // Enabled marks an item already tapped in LetterItemClickListener.
        if (quoteInfo.isEnabled()) {
            main_color.setTypeface(Typeface.DEFAULT);// 普通字体
            main_color.setTextColor(-8355712);// 灰色字体
            background.setBackgroundColor(Color.TRANSPARENT);// 透明
        }
        else {
            main_color.setTypeface(Typeface.DEFAULT_BOLD);// 加粗字体
            main_color.setTextColor(Color.WHITE);// 白色字体
            background.setBackgroundColor(1431655765);// 半透明灰色背景色
        }

        TextView source = (TextView) linearLayout.findViewById(R.id.view_newsgroup_item_source);
        source.setText(quoteInfo.getPrice());
        return view;
    }
}
