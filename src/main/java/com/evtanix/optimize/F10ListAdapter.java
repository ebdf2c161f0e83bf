/*
 * Feeds an F10List with rows of two kinds, title rows and item rows, taken from a private list of
 * F10Item entries. setItems copies the caller's entries into that list and asks the list view to
 * redraw. getView then builds each row from the entry's item type, colouring it through
 * ThemeManager. For item rows, the F10List's qsid check decides whether an "update" line with the
 * entry's uptime is shown. isEnabled uses the same row type and uptime to decide which rows can be
 * tapped.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.F10List;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class F10ListAdapter extends BaseAdapter {

    /**
     * Holds F10Item objects; the constructor creates it and setItems only clears and refills it,
     * so it stays the same list instance.
     */
    private List items;
    private LayoutInflater inflater;
    final F10List f10List;

    public F10ListAdapter(F10List f) {
        f10List = f;
        // The inflater is taken from the F10List's list context once and reused for every row.
        Context context = F10List.getListContext(f);
        inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList();
    }

    @Override
    public int getCount() {
        // Counts zero when the list is null, so the list view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public F10Item getEntry(int position) {
        // The unchecked cast assumes every element is an F10Item; a position outside the list
        // throws from List.get.
        return items == null ? null : (F10Item)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call for both row types; convertView is returned only
        // for a type other than 0 or 1.
        View view = null;
        int type = getItemViewType(position);
        F10Item entry = getEntry(position);
        // Colours are read again on every bind, so a theme switch shows on the next row built.
        int globalBg = ThemeManager.getColorValue(f10List.getContext(),
                R.color.global_bg);
        int textDarkColor = ThemeManager.getColorValue(f10List.getContext(),
                R.color.text_dark_color);
        int textLightColor = ThemeManager.getColorValue(f10List.getContext(),
                R.color.text_light_color);
        switch (type) {
            case 0:
                TextView title = (TextView)inflater.inflate(R.layout.view_f10_title,
                        null);
                view = title;
                title.setBackgroundColor(globalBg);
                title.setTextColor(textDarkColor);
                title.setText(entry.getTitle());
                // The row is tagged with its position as a string, for example "3" for position 3.
                view.setTag(position + "");
                break;

            case 1:
                LinearLayout item = (LinearLayout)inflater.inflate(R.layout.view_f10_item,
                        null);
                view = item;
                item.setBackgroundColor(globalBg);
                TextView name = (TextView)item.findViewById(R.id.f10_item);
                TextView subitem = (TextView)item.findViewById(R.id.f10_subitem);
                name.setTextColor(textDarkColor);
                subitem.setTextColor(textLightColor);
                name.setText(entry.getName());
                // When the qsid matches, the update line is hidden entirely; otherwise it always
                // shows the update label followed by either the uptime or the "nothing" string.
                if (F10List.isQsidMatched(f10List)) {
                    subitem.setVisibility(View.GONE);
                } else {
                    if (null == entry.getUptime()) {
                        subitem.setText(f10List.getResources().getString(
                                R.string.update)
                                + f10List.getResources().getString(R.string.nothing));
                    } else {
                        subitem.setText(f10List.getResources().getString(
                                R.string.update)
                                + entry.getUptime());
                    }
                }
                // The background drawable comes from ThemeManager, so it replaces the plain global
                // colour set on the layout above.
                view.setBackgroundResource(ThemeManager.getDrawableResource(
                        f10List.getContext(), R.drawable.list_item_backgroud));
                view.setTag(position + "");
                break;

            default:
                view = convertView;
                break;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        F10Item entry = getEntry(position);
        // Only item type 0 gives a title row; any other value, such as 2, is drawn as an item row.
        if (entry.getItemType() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns the entry's uptime, or null when it has none; a null entry here throws.
     */
    public String getSubText(int position) {
        F10Item entry = getEntry(position);
        if (null == entry.getUptime()) {
            return null;
        } else {
            return entry.getUptime();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows start out disabled; item rows start out enabled.
        boolean enabled = (getItemViewType(position) != 0);
        // A row with no uptime is disabled unless the qsid matches. For example, an item row with
        // null uptime and no match returns false, while a title row returns false in every case.
        if (getSubText(position) == null && !F10List.isQsidMatched(f10List)) {
            return false;
        }

        return enabled;
    }

    public void setItems(List items) {
        // Clearing first means a null argument leaves the adapter empty; passing the adapter's own
        // list would empty it before the copy.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Tells the attached list view to ask for the count and the rows again.
        this.notifyDataSetChanged();
    }
}
