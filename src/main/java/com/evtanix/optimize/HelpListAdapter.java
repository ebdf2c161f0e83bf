/*
 * Adapter that renders WeiTuoHelpList items as a title plus body text, reading the item list from
 * the help list on every call. The body text depends on each HelpItem's expanded flag, which
 * HelpItemClickListener changes before calling notifyDataSetChanged.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeiTuoHelpList;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HelpListAdapter extends BaseAdapter {
    final WeiTuoHelpList list;

    public HelpListAdapter(WeiTuoHelpList list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (WeiTuoHelpList.getHelpItems(this.list) == null) {
            return 0;
        }
        return WeiTuoHelpList.getHelpItems(this.list).size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give Integer 0 rather than null.
        if (WeiTuoHelpList.getHelpItems(this.list) == null || WeiTuoHelpList.getHelpItems(this.list).size() <= position) {
            return Integer.valueOf(0);
        }
        return WeiTuoHelpList.getHelpItems(this.list).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a position past the list, the passed view is tagged with the position and returned
        // unchanged.
        if (WeiTuoHelpList.getHelpItems(this.list) == null || WeiTuoHelpList.getHelpItems(this.list).size() <= position) {
            convertView.setTag(String.valueOf(position));
            return convertView;
        }
        View view = convertView;
        if (convertView == null) {
            view = View.inflate(this.list.getContext(), R.layout.view_wt_help_item, null);
        }
        TextView helpName = (TextView) view.findViewById(R.id.help_name);
        // Colours are set on each bind, so recycled rows also take the current theme values.
        helpName.setTextColor(ThemeManager.getColorValue(this.list.getContext(), R.color.text_dark_color));
        TextView helpContent = (TextView) view.findViewById(R.id.help_content);
        helpContent.setTextColor(ThemeManager.getColorValue(this.list.getContext(), R.color.text_light_color));
        HelpItem item = (HelpItem) WeiTuoHelpList.getHelpItems(this.list).get(position);
        String content = item.content;
        String displayText;
        // With expanded true and a body longer than 35 characters, only characters 0 to 34 are
        // kept and the wt_detail string is appended; a 50-character body is cut to 35. Otherwise
        // the trimmed full body is followed by wt_breviary.
        if (item.expanded && item.content.length() > 35) {
            String detail = this.list.getContext().getResources().getString(R.string.wt_detail);
            displayText = content.substring(0, 35) + detail;
        } else {
            String breviary = this.list.getContext().getResources().getString(R.string.wt_breviary);
            displayText = content.trim() + breviary;
        }
        helpName.setText(item.title);
        helpContent.setText(displayText + "\n");
        // The position is stored as a string tag on the row.
        view.setTag(String.valueOf(position));
        return view;
    }
}
