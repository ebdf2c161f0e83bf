/*
 * Turns an AddTech's list of display names into list rows. Each row shows the name of the
 * IndexOverride that the tech map holds for that display name, next to an add button. getCount
 * takes the row count from AddTech.getDisplayNames, and getView uses the same list to find the key
 * into AddTech.getTechMap. A click on the add button goes to a MoveToTopClickListener built from
 * this adapter and the row's position.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.AddTech;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AddTechAdapter extends BaseAdapter {
    final AddTech tech;

    public AddTechAdapter(AddTech tech) {
        super();
        this.tech = tech;
    }

    public int getCount() {
        // A null display-name list gives zero rows, so getView is never asked for a position in
        // that case.
        return AddTech.getDisplayNames(this.tech) != null ? AddTech.getDisplayNames(this.tech).size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.tech.getContext()).inflate(R.layout.view_add_tech, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.name);
        title.setTextColor(ThemeManager.getColorValue(this.tech.getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        // The display name at this position must have an entry in the tech map, because getName is
        // called on the looked-up value with no null check.
        title.setText(((IndexOverride) AddTech.getTechMap(this.tech).get(AddTech.getDisplayNames(this.tech).get(position))).getName());
        ImageView addButton = (ImageView) convertView.findViewById(R.id.add_button);
        addButton.setBackgroundResource(ThemeManager.getDrawableResource(this.tech.getContext(), R.drawable.add_tech_button));
        addButton.setClickable(true);
        // A fresh listener is attached on every bind, so a recycled row's button reports the
        // position it now shows and not the one it was first built for.
        addButton.setOnClickListener(new MoveToTopClickListener(this, position));
        return convertView;
    }
}
