/*
 * Expandable list adapter for the owner's news page. Groups come from a NewsInfo list, and each
 * group's rows come from the matching entry of a list of NewsInfo2 lists; setData replaces both
 * together. An AD group shows a blank header, an ad pager as its first child and blank
 * placeholders after that. Any other group shows a titled header with message rows. Views are
 * recycled by tagging each with a holder under its type's resource id, and every bind attaches
 * fresh click listeners that dispatch requests.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.android.component.xinan.ADViewPapers;
import com.evtanix.android.component.xinan.JDZZXXINAN;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class XiNanExpandableAdapter extends BaseExpandableListAdapter {

	final JDZZXXINAN owner;

	/**
	 * Header background colours: serviceBgColor is used for expanded headers and newsBgColor for
	 * collapsed ones.
	 */
	private int serviceBgColor;
	private int newsBgColor;
	/**
	 * Ad pager size passed to each ad row on bind; both stay 0 until setAdSize is called.
	 */
	private int adWidth = 0;
	private int adHeight = 0;

	/**
	 * Single-item fallback list whose entry has create time 0, so its row shows no time.
	 * XiNanMessageHandler installs it as a group's children when the selected index is not
	 * positive.
	 */
	private List<NewsInfo2> defaultGroups = new ArrayList<NewsInfo2>();

	/**
	 * Entry i holds the rows of group i, so this list needs at least one entry per group, or the
	 * lookups by group position throw.
	 */
	private List<List<NewsInfo2>> childItems = new ArrayList<List<NewsInfo2>>();
	private List<NewsInfo> groupItems = new ArrayList<NewsInfo>();

	/**
	 * Per-group flags read by ChildItemClickListener. setData reallocates them to all zeros, so
	 * any stored flags are lost when the data is replaced.
	 */
	int[] groupFlags;

	/**
	 * Tag keys indexed by group type, where 0 is ad and 1 is message.
	 */
	private int[] groupViewIds;

	/**
	 * Tag keys indexed by child type, where 0 is ad, 1 is empty and 2 is message.
	 */
	private int[] childViewIds;

	public XiNanExpandableAdapter(JDZZXXINAN owner) {
		super();
		this.owner = owner;
		serviceBgColor = owner.getResources().getColor(R.color.xn_fuwutongdao_bg);
		newsBgColor = owner.getResources().getColor(R.color.xn_zixun_bg);

		NewsInfo2 entprise = new NewsInfo2();
		entprise.setTitle(owner.getResources().getString(R.string.xi_zwsj));
		entprise.setCreateTime(0L);
		defaultGroups.add(entprise);

		groupFlags = new int[groupItems.size()];

		groupViewIds = new int[] { R.id.xn_ad, R.id.xn_msg };
		childViewIds = new int[] { R.id.xn_ad, R.id.xn_empty, R.id.xn_msg };
	}

	/**
	 * Positions beyond the flag array are ignored instead of throwing.
	 */
	public void setGroupFlag(int groupPosition, int flag) {
		if (groupFlags.length > groupPosition) {
			groupFlags[groupPosition] = flag;
		}
	}

	public List<NewsInfo2> getDefaultItems() {
		return defaultGroups;
	}

	/**
	 * The lists are kept by reference, so later changes to them show on the next redraw. The flags
	 * are reset to one zero per group.
	 */
	public void setData(List<List<NewsInfo2>> childItems, List<NewsInfo> groupItems) {
		this.childItems = childItems;
		this.groupItems = groupItems;
		groupFlags = new int[this.groupItems.size()];
		notifyDataSetChanged();
	}

	public void setAdSize(int adWidth, int adHeight) {
		this.adWidth = adWidth;
		this.adHeight = adHeight;
	}

	public int getGroupCount() {
		return groupItems.size();
	}
	
	public int getChildrenCount(int groupPosition) {
		return getChildList(groupPosition).size();
	}

	public List<NewsInfo2> getChildList(int groupPostion) {
		return childItems.get(groupPostion);
	}
	
	public Object getGroup(int groupPosition) {
		return getChildList(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getChildList(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds is false, so an id does not follow its item when
	 * the data changes.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * A view is reused only if it has a holder under the key for this group's type. For example, a
	 * recycled message header has only an xn_msg tag, so an ad group gets a new blank View.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		NewsInfo rootItem = groupItems.get(groupPosition);
		int groupType = getGroupType(groupPosition);
		int groupResId = getGroupViewId(groupType);
		if (convertView == null || convertView.getTag(groupResId) == null) {
			if (groupType == 0) {
				groupViewHolder = new GroupViewHolder();
				convertView = new View(owner.getContext());
				convertView.setTag(R.id.xn_ad, groupViewHolder);
			} else {
				groupViewHolder = new GroupViewHolder();
				convertView = View.inflate(owner.getContext(), R.layout.view_expandable_list_xinan_item, null);
				groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				groupViewHolder.moreButton = (TextView) convertView.findViewById(R.id.btn_more);
				groupViewHolder.background = convertView.findViewById(R.id.view_background);
				groupViewHolder.touchArea = convertView.findViewById(R.id.lv_touch);
				convertView.setTag(R.id.xn_msg, groupViewHolder);
			}
		} else {
			if (groupType == 0) {
				groupViewHolder = (GroupViewHolder) convertView.getTag(R.id.xn_ad);
			} else {
				groupViewHolder = (GroupViewHolder) convertView.getTag(R.id.xn_msg);
			}
		}
		// Ad headers are blank: they get no title, colours or click handling.
		if (groupType != 0) {
			groupViewHolder.titleView.setText(rootItem.title);

			if (isExpanded) {
				groupViewHolder.moreButton.setPressed(true);
				groupViewHolder.background.setBackgroundColor(serviceBgColor);
			} else {
				groupViewHolder.moreButton.setPressed(false);
				groupViewHolder.background.setBackgroundColor(newsBgColor);
			}
			// A new listener is attached on every bind, so a recycled header always points at the
			// group it currently shows.
			groupViewHolder.touchArea.setOnClickListener(new GroupItemClickListener(this, rootItem));
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AdViewHolder adViewHolder = null;
		MessageViewHolder msgViewHolder = null;
		EmptyViewHolder emptyViewHolder = null;
		NewsInfo rootItem = groupItems.get(groupPosition);
		final NewsInfo2 item = getChildList(groupPosition).get(childPosition);
		int childType = getChildType(groupPosition, childPosition);
		int childResId = getChildViewId(childType);
		if (convertView == null || convertView.getTag(childResId) == null) {
			if (childType == 0) {
				adViewHolder = new AdViewHolder();
				convertView = View.inflate(owner.getContext(), R.layout.view_xinan_ad_item, null);
				adViewHolder.adView = (ADViewPapers) convertView.findViewById(R.id.adviewpager);
				adViewHolder.adView.setLayoutParams(JDZZXXINAN.getItemLayoutParams(owner));
				convertView.setTag(R.id.xn_ad, adViewHolder);
			} else if (childType == 1) {
				emptyViewHolder = new EmptyViewHolder();
				convertView = new View(owner.getContext());
				convertView.setTag(R.id.xn_empty, emptyViewHolder);
			} else {
				msgViewHolder = new MessageViewHolder();
				convertView = View.inflate(owner.getContext(), R.layout.view_message_xinan_item, null);
				msgViewHolder.divider = convertView.findViewById(R.id.view_background);
				msgViewHolder.titleView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_title);
				msgViewHolder.sourceView = (TextView) convertView.findViewById(R.id.view_newsgroup_item_source);
				convertView.setTag(R.id.xn_msg, msgViewHolder);
			}
		} else {
			if (childType == 0) {
				adViewHolder = (AdViewHolder) convertView.getTag(R.id.xn_ad);
			} else if (childType == 1) {
				emptyViewHolder = (EmptyViewHolder) convertView.getTag(R.id.xn_empty);
			} else {
				msgViewHolder = (MessageViewHolder) convertView.getTag(R.id.xn_msg);
			}
		}
		if (childType == 0) {
			// The pager is refilled on every bind, including when the view is reused.
			adViewHolder.adView.addADViews("2", adWidth, adHeight);
			adViewHolder.adView.setDeafaultResId(R.drawable.jdz_ad_default);
			adViewHolder.adView.setOffscreenPageLimit(1);
			adViewHolder.adView.setPageIndexsetVisibility(View.GONE);
		} else if (childType != 1) {
			msgViewHolder.titleView.setText(item.getTitle());
			// A create time of 0, as in the default item, leaves the source line empty instead of
			// showing a formatted time.
			if (0 == item.getCreateTime()) {
				msgViewHolder.sourceView.setText("");
			} else {
				msgViewHolder.sourceView.setText(FormatUtils.formatTime(item.getCreateTime()));
			}
			// The listener carries the group position, so the click checks that group's flag as it
			// is when clicked.
			msgViewHolder.divider.setOnClickListener(new ChildItemClickListener(this, groupPosition, rootItem, item));
		}
		return convertView;
	}

	private int getGroupViewId(int groupType) {
		return groupViewIds[groupType];
	}

	private int getChildViewId(int childType) {
		return childViewIds[childType];
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	// 0: ad pager, 1: empty placeholder under an ad group, 2: message item
	public int getChildType(int groupPosition, int childPosition) {
		NewsInfo rootItem = groupItems.get(groupPosition);
		if (rootItem.content == ItemKind.AD && childPosition == 0) {
			return 0;
		} else if (rootItem.content == ItemKind.AD && childPosition != 0) {
			return 1;
		}
		return 2;
	}

	public int getGroupType(int groupPosition) {
		NewsInfo rootItem = groupItems.get(groupPosition);
		if (rootItem.content == ItemKind.AD) {
			return 0;
		}
		return 1;
	}

	/**
	 * With two item kinds this gives 3 child types, because AD groups use two child types (pager
	 * and placeholder).
	 */
	public int getChildTypeCount() {
		return ItemKind.values().length + 1;
	}

	public int getGroupTypeCount() {
		return ItemKind.values().length;
	}

	/**
	 * Compares the string for exact equality with each of the owner's cached names and returns
	 * false when nothing matches, including when the array is empty.
	 */
	protected boolean isInList(String msg) {
		boolean flag = false;
		String[] mInfo = JDZZXXINAN.getCachedNames();
		for (int i = 0; i < mInfo.length; i++) {
			if (mInfo[i].equals(msg)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
