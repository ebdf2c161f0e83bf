/*
 * Feeds TejiListItem rows to a CustomShowTypeList. Each item's view type picks one of three
 * layouts: a label title with a themed background (0), a plain title (1), or a title with a hint
 * (2). setItems copies an array into a new list and notifies observers; a null array keeps the
 * current items. isEnabled treats enable state 1 as enabled, and any other state or a null item as
 * disabled. For the three known types, getView inflates a new layout each time instead of reusing
 * convertView, and it tags every returned view with its position.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.CustomShowTypeList;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class CustomShowTypeAdapter extends BaseAdapter
{
	final CustomShowTypeList owner;
	/**
	 * Only setItems assigns this list, and it always swaps in a newly built list rather than
	 * changing the old one.
	 */
	private ArrayList items = new ArrayList();

	public CustomShowTypeAdapter(CustomShowTypeList list)
	{
		super();
		this.owner = list;
	}

	@Override
	public boolean isEnabled(int position)
	{
		TejiListItem item = (TejiListItem) items.get(position);
		int enableState;

		// Enable states other than 0 and 1 fall through to the final false, the same as a null
		// item.
		if (item != null)
		{
			enableState = item.getEnableState();
			if (enableState == 0)
			{
				return false;
			}
			if (enableState == 1)
			{
				return true;
			}

		}
		return false;
	}

	@Override
	public int getItemViewType(int position)
	{
		TejiListItem item = (TejiListItem) items.get(position);
		// -1 for a null item matches no case in getView, whose convertView then stays as passed
		// and, if null, is replaced by an empty view.
		return item != null ? item.getViewType() : -1;
	}

	public void setItems(TejiListItem[] itemArray)
	{
		if (itemArray != null)
		{
			ArrayList newItems = new ArrayList();
			for (int i = 0; i < itemArray.length; i++)
			{
				// Null array elements are kept as rows. They report disabled and type -1, and they
				// render as the passed view or an empty View.
				newItems.add(itemArray[i]);
			}
			this.items = newItems;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids do not follow an item when setItems reorders the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater li = LayoutInflater.from(owner.getContext());
		LinearLayout layout = null;
		TejiListItem item = (TejiListItem) items.get(position);
		// Each known type replaces convertView with a newly inflated layout, so any recycled view
		// passed in is dropped for types 0, 1 and 2.
		switch (getItemViewType(position))
		{
		case 1:
			layout = (LinearLayout) li.inflate(R.layout.view_teji_title, null);
			convertView = layout;
			TextView titleTextView = (TextView) layout.findViewById(R.id.teji_title);
			titleTextView.setText(item.getTitle());
			titleTextView.setTextColor(ThemeManager.getColorValue(owner.getContext(),
					R.color.text_dark_color));
			break;
		case 2:
			layout = (LinearLayout) li.inflate(R.layout.view_teji_title_with_hint, null);
			convertView = layout;
			TextView titleTextViewH = (TextView) layout.findViewById(R.id.teji_title);
			titleTextViewH.setTextColor(ThemeManager.getColorValue(owner.getContext(),
					R.color.text_dark_color));
			// Type 2 sets the title and hint only when they are non-null, leaving the layout's own
			// text otherwise. Types 0 and 1 set the title unconditionally.
			if (item.getTitle() != null)
			{
				titleTextViewH.setText(item.getTitle());
			}
			TextView hintTextView = (TextView) layout.findViewById(R.id.teji_hint);
			hintTextView.setTextColor(ThemeManager.getColorValue(owner.getContext(),
					R.color.text_light_color));
			if (item.getHint() != null)
			{
				// The hint string is applied with setHint, so it appears as the TextView's hint
				// rather than its text.
				hintTextView.setHint(item.getHint());
			}
			hintTextView.setVisibility(View.VISIBLE);
			break;
		case 0:
			layout = (LinearLayout) li.inflate(R.layout.view_teji_title_label, null);
			convertView = layout;
			TextView titleTextViewLabel = (TextView) layout.findViewById(R.id.teji_title_label);
			titleTextViewLabel.setText(item.getTitle());
			titleTextViewLabel.setTextColor(ThemeManager.getColorValue(owner.getContext(),
					R.color.text_dark_color));
			titleTextViewLabel.setBackgroundResource(ThemeManager.getDrawableResource(
					owner.getContext(), R.drawable.dragable_list_title_bg));
			break;
		}
		if (convertView == null)
		{
			convertView = new View(owner.getContext());
		}
		// The tag is the position as a String, so the fourth row carries "3".
		convertView.setTag("" + position);
		return convertView;
	}
}
