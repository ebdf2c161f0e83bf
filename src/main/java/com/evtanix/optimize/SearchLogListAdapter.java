/*
 * Turns search-log rows from a database Cursor into list rows showing code, name and detail, with
 * an icon that adds the stock to favorites. resetList copies each cursor row into a SearchLogItem,
 * and getView binds items through a SearchLogViewHolder kept in each row's tag. A tap on the add
 * icon reaches addSelfStock through AddSelfStockClickListener, and a false favorites request posts
 * a duplicate toast. selfStockChange posts NotifyChangedRunnable, so icons are redrawn after
 * favorites change.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class SearchLogListAdapter extends BaseAdapter implements SelfStockListener {
    Context context;
    private Drawable addIcon = null;
    Drawable addedIcon = null;
    /**
     * Each constructor creates this with new Handler(), which binds it to the Looper of the
     * constructing thread, so every posted toast or refresh runs on that thread.
     */
    private Handler handler = null;
    private ArrayList items = null;
    LayoutInflater inflater = null;

    /**
     * Leaves context, inflater, icons and items unset. getView uses the inflater for new rows, so
     * only the Context constructor yields an adapter that can create rows.
     */
    public SearchLogListAdapter() {
        this.handler = new Handler();
    }

    public SearchLogListAdapter(Context context, Cursor cursor) {
        this.handler = new Handler();
        this.context = context;
        resetList(cursor);
        this.addIcon = context.getResources().getDrawable(R.drawable.add_to_selfcode);
        this.addedIcon = context.getResources().getDrawable(R.drawable.added_to_selfcode);
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        if (this.items != null && this.items.size() > position) {
            return this.items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        SearchLogViewHolder holder;
        // New rows get a holder and the themed text color once; recycled rows reuse the holder
        // found in their tag.
        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.view_simple_table_item4, parent, false);
            holder = new SearchLogViewHolder(this);
            holder.codeView = (TextView)rowView.findViewById(R.id.search_log_list_item0);
            holder.nameView = (TextView)rowView.findViewById(R.id.search_log_list_item1);
            holder.priceView = (TextView)rowView.findViewById(R.id.search_log_list_item2);
            holder.tipView = (TextView)rowView.findViewById(R.id.search_log_list_item_tip);
            int color = ThemeManager.getColorValue(this.context, R.color.textblack);
            holder.codeView.setTextColor(color);
            holder.nameView.setTextColor(color);
            holder.priceView.setTextColor(color);
            holder.tipView.setTextColor(color);
            holder.selfCodeIcon = (ImageView)rowView.findViewById(R.id.is_self_code);
            rowView.setTag(holder);
        } else {
            holder = (SearchLogViewHolder)rowView.getTag();
        }
        // A position beyond the list leaves the row showing whatever it last held.
        if (!(this.items == null || this.items.size() <= position)) {
            SearchLogItem item = (SearchLogItem) this.items.get(position);
            holder.codeView.setText(item.code);
            holder.nameView.setText(item.name);
            holder.priceView.setText(item.detail);
            // Both branches reset the icon and listener because rows are recycled. A code already
            // in favorites gets the added icon and no listener. Any other code is stored in the
            // icon's tag, where AddSelfStockClickListener reads it.
            if (holder.selfCodeIcon != null) {
                if (AppContext.isInFavorites(item.code)) {
                    holder.selfCodeIcon.setImageDrawable(this.addedIcon);
                    holder.selfCodeIcon.setOnClickListener(null);
                } else {
                    holder.selfCodeIcon.setImageDrawable(this.addIcon);
                    holder.selfCodeIcon.setTag(item.code);
                    holder.selfCodeIcon.setOnClickListener(new AddSelfStockClickListener(this));
                }
            }
        }
        return rowView;
    }

    /**
     * Drops the list entirely, so getCount returns 0 and getCode and getName return null until
     * resetList builds a new list.
     */
    public void clear() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    void showToast(String text) {
        CustomToast toast = CustomToast.makeText(this.context, text, 4000, 0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }

    void addSelfStock(String code) {
        // A null code is ignored. When requestStockAlias returns false, the duplicate toast is
        // posted to the handler rather than shown directly.
        if (code != null && !AppContext.requestStockAlias(2299, -1, code, null)) {
            this.handler.post(new ShowDuplicateRunnable(this));
        }
    }

    public void updateCursor(Cursor cursor) {
        resetList(cursor);
        notifyDataSetChanged();
    }

    /**
     * Reuses the existing list, clearing it before refilling. A null or empty cursor leaves zero
     * items. Columns 1, 2 and 3 become code, name and detail, and column 0 is not read; for
     * example, a three-row cursor yields three items in cursor order.
     */
    private void resetList(Cursor cursor) {
        try {
            if (this.items == null) {
                this.items = new ArrayList();
            } else {
                this.items.clear();
            }
            if (cursor != null) {
                int count = cursor.getCount();
                if (cursor.moveToFirst() && count > 0) {
                    for (int i = 0; i < count; i++) {
                        this.items.add(new SearchLogItem(this, cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Logger.debugRemote("AM_DATAARCHIVING", "SearchLogListAdapter_resetList:info=" + e, true);
        }
    }

    /**
     * Returns null only when the list is null; a position outside the list makes ArrayList.get
     * throw.
     */
    public String getCode(int position) {
        if (this.items != null) {
            return ((SearchLogItem) this.items.get(position)).code;
        }
        return null;
    }

    public String getName(int position) {
        if (this.items != null) {
            return ((SearchLogItem) this.items.get(position)).name;
        }
        return null;
    }

    public void syncSelfStockSuccess() {
    }

    /**
     * Both arguments are ignored. The refresh is posted to the handler, so notifyDataSetChanged
     * runs on the handler's thread whichever thread reports the change.
     */
    public void selfStockChange(boolean hasSucc, String op) {
        this.handler.post(new NotifyChangedRunnable(this));
    }
}
