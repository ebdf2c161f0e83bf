/*
 * Supplies the grid cells of a FirstPageQS page. The number of cells is the length of the page's
 * item array. Each cell shows a fixed frame image over a background chosen by position, with the
 * title at that position. Cells are inflated once and then reused through a GridViewHolder stored
 * as the view's tag.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageQS;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FirstPageGridAdapter extends BaseAdapter {

    final FirstPageQS page;

    public FirstPageGridAdapter(FirstPageQS obj) {
        page = obj;
    }

    @Override
    public int getCount() {
        // Gives zero cells while the page has no item array.
        return FirstPageQS.getItems(page) != null ? FirstPageQS.getItems(page).length : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; cells are addressed only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        GridViewHolder holder;

        // A new cell is inflated and its two child views are cached in a holder; a recycled cell
        // reuses the holder from its tag and skips the lookups.
        if (convertView == null) {
            v = FirstPageQS.getInflater(page).inflate(R.layout.picture_item, null);

            holder = new GridViewHolder();
            holder.image = (ImageView)v.findViewById(R.id.imageView);
            holder.label = (TextView)v.findViewById(R.id.textView);
            // Every new cell gets the page's shared layout params, so all cells have the same
            // size.
            v.setLayoutParams(FirstPageQS.getLayoutParams(page));
            v.setTag(holder);

        } else {
            holder = (GridViewHolder)v.getTag();
        }

        // The background id list and the title list must hold at least as many entries as the item
        // array, or get(position) throws.
        holder.image.setImageResource(R.drawable.firstpage_grideviewitem_bg);
        holder.image
        .setBackgroundResource(((Integer)FirstPageQS.getBackgroundIds(page).get(position)).intValue());
        holder.label.setText((CharSequence)FirstPageQS.getTitles(page).get(position));
        holder.label.setTextColor(ThemeManager.getColorValue(page.getContext(), R.color.text_dark_color));

        return v;

    }
}
