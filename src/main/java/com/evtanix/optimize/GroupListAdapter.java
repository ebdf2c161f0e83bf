/*
 * Backs an expandable menu. setData splits a flat MenuItemData array into group titles and
 * per-group child lists, held in two parallel lists. The adapter callbacks then read both lists by
 * position. Each group row is inflated fresh, with an arrow drawable picked from its expanded
 * state. Child rows reuse a passed-in ListMenuItem.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class GroupListAdapter extends BaseExpandableListAdapter {
	/**
	 * Group titles as CharSequence. The list starts empty, so no rows appear until setData runs.
	 */
	ArrayList groups = new ArrayList();
	private Context context;
	/**
	 * One ArrayList of MenuItemData per group. Index i holds the children of groups index i, so
	 * both lists must keep the same size.
	 */
	private ArrayList children = new ArrayList();
	final WeituoHostHuaxin host;

	public GroupListAdapter(WeituoHostHuaxin host, Context context) {
		this.host = host;
		this.context = context;
	}

	/**
	 * The first group is always titled 普通交易, and each item with id 0 opens a further group. For
	 * example, [A(id 5), H(id 0, "X"), B(id 7)] gives groups [普通交易, X] and children [[A], [B]]. An
	 * empty array gives one group with no children. A null array leaves the data unchanged.
	 */
	public void setData(MenuItemData[] items) {
		if (items != null) {
			Logger.error("TAG", "普通交易");
			String s = "普通交易";
			ArrayList groupss = new ArrayList();
			groupss.add(s);
			ArrayList childs = new ArrayList();
			ArrayList childss = new ArrayList();
			// An item with id 0 starts a new group; the others belong to the current one.
			for (int i = 0; i < items.length; i++) {
				if (items[i].id == 0) {
					groupss.add(items[i].title);
					if (childss != null) {
						childs.add(childss);
						childss = new ArrayList();
					}
				} else {
					childss.add(items[i]);
				}
				Logger.error("TAG", "" + items[i]);
			}
			// Stores the children of the last group. Without this, children would be one shorter
			// than groups, and reads for the last group would go out of range.
			childs.add(childss);
			// Both lists are swapped in before notifyDataSetChanged, so the redraw reads the new
			// data.
			this.groups = groupss;
			this.children = childs;
			notifyDataSetChanged();
		}
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) this.children.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) this.children.get(groupPosition)).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are only positions, so child ids repeat across groups and change when the data changes.
	 * hasStableIds reports false to match.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * convertView is ignored and a new row is inflated on every call. The row's tag is the group
	 * position as a string.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(host.getContext())
				.inflate(R.layout.weituo_host_item_huaxin, null);

		TextView titleLabel = (TextView) ll.findViewById(R.id.teji_title_label);
		titleLabel.setText((CharSequence) this.groups.get(groupPosition));

		ImageView expandButton = (ImageView) ll.findViewById(R.id.expand_button);

		// An expanded group gets label_expand and a collapsed one gets label_close, each resolved
		// through ThemeManager.
		int backgroundResource = isExpanded ? ThemeManager.getDrawableResource(
				host.getContext(), R.drawable.label_expand) : ThemeManager
				.getDrawableResource(host.getContext(), R.drawable.label_close);

		expandButton.setBackgroundResource(backgroundResource);
		ll.setTag("" + groupPosition);
		return ll;
	}

	/**
	 * convertView is reused only when it is a ListMenuItem. Otherwise view_list_menu_item is
	 * inflated from the adapter's own context.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		ListMenuItem itemView;
		if (convertView == null) {
			itemView = (ListMenuItem) LayoutInflater.from(this.context).inflate(
					R.layout.view_list_menu_item, null);

			convertView = itemView;
		} else if (convertView instanceof ListMenuItem) {
			itemView = (ListMenuItem) convertView;
		} else {
			itemView = (ListMenuItem) LayoutInflater.from(this.context).inflate(
					R.layout.view_list_menu_item, null);

			convertView = itemView;
		}
		// The tag joins the two positions as text, so group 1 child 2 gives "12".
		itemView.setTag("" + groupPosition + childPosition);
		itemView.setValue((MenuItemData) ((ArrayList) this.children.get(groupPosition))
				.get(childPosition));
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
