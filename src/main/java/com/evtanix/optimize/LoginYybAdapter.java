/*
 * Turns an array of strings into list rows inflated from a layout. Each row shows its string
 * trimmed, in the theme's dark text color, with the icon hidden. getView reuses recycled rows
 * through a YybListItemHolder kept in the row's tag, so view lookups and the first theme calls run
 * once per inflated row. The selected index comes from the constructor and is only read back.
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

import com.evtanix.plat.android.YintaiSecurity.R;

public class LoginYybAdapter extends BaseAdapter
{
    private Context context;
    private String[] items;
    /**
     * Set only by the constructor; getSelectedIndex returns it and getView does not read it.
     */
    private int selectedIndex = 0;

    public LoginYybAdapter(Context context, String[] items, int selectedIndex)
    {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    @Override
    public int getCount()
    {
        return items.length;
    }

    @Override
    public Object getItem(int position)
    {
        return items[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        String item = items[position];

        YybListItemHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag for later reuse.
        if (convertView == null)
        {
            holder = new YybListItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.component_weituo_login_yyb_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.text = (TextView) convertView.findViewById(R.id.yyb_text);

            holder.icon.setImageResource(ThemeManager.getDrawableResource(context,
                    R.drawable.jiaoyi_login_pulldown_listview_addqs_icon));
            holder.text.setTextColor(ThemeManager.getColorValue(context, R.color.text_dark_color));

            convertView.setTag(holder);
        }
        else
        {
            holder = (YybListItemHolder) convertView.getTag();
        }

        // These settings run on every bind, new or recycled, so a reused row never keeps an
        // earlier row's state.
        holder.icon.setVisibility(View.GONE);
        holder.text.setTextColor(ThemeManager.getColorValue(context, R.color.text_dark_color));
        holder.text.setText(item.trim());
        holder.text.setGravity(Gravity.CENTER_VERTICAL);

        return convertView;
    }

}
