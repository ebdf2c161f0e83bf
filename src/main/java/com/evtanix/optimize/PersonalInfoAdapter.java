/*
 * Adapter listing label and value pairs on the personal page, one PersonalInfoItem per row. Rows
 * are recycled through a view holder stored in each view's tag, so only the two texts are reset on
 * reuse.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.wjs.PersonalCerterWJS;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class PersonalInfoAdapter extends BaseAdapter {
	private ArrayList items;
	final PersonalCerterWJS page;
	private LayoutInflater inflater;

	public PersonalInfoAdapter(PersonalCerterWJS personalCerterWJS) {
		this.page = personalCerterWJS;
		items = new ArrayList();
		inflater = LayoutInflater.from(page.getContext());
	}

	public void setItems(ArrayList _items) {
		// A null argument keeps the current list, so items is never null and getCount cannot fail.
		if (_items != null) {
			items = _items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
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
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalCerterViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_personal_info_item,
					null);
			holder = new PersonalCerterViewHolder(page);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_label);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (PersonalCerterViewHolder) convertView.getTag();
		}
		PersonalInfoItem item = (PersonalInfoItem) items.get(position);
		// A null entry leaves a recycled row showing whatever text it had before.
		if (item != null) {
			holder.nameView.setText(item.label);
			holder.valueView.setText(item.value);
		}
		return convertView;
	}

}
