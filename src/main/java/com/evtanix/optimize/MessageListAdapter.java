/*
 * Expandable-list adapter over the center's groups list, whose groups are MessageGroup objects
 * holding MessageItem2 children. Group rows are plain themed TextViews. Child rows are inflated
 * once, keep their views in a MessageItemViewHolder stored as the view's tag, and are bound again
 * on each call: title, title color from read state, and a time reformatted from the parse format
 * into the display format.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.android.component.MessageCenterNew;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.ParseException;

public class MessageListAdapter extends BaseExpandableListAdapter
{

	/**
	 * Both constructors keep only the message center, which holds the data this adapter reads.
	 */
	private MessageListAdapter(MessageCenterNew messageCenter)
	{
		this.messageCenter = messageCenter;
	}

	public MessageListAdapter(MessageCenterNew messageCenter, MessageCenterNewComparator comparator)
	{
		this(messageCenter);
	}

	/**
	 * Indexes first into the center's groups and then into that group's messages, so both
	 * positions must be in range.
	 */
	public Object getChild(int groupPosition, int childPosition)
	{
		return ((MessageGroup) this.messageCenter.groups.get(groupPosition)).messages.get(childPosition);

	}

	/**
	 * Ids are plain positions, so a child's id changes when rows are inserted before it.
	 */
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		MessageItemViewHolder messageItemViewHolder = new MessageItemViewHolder(this);
		if (convertView == null)
		{
			// The text colors and the divider background are set only at inflation; a recycled row
			// keeps them.
			convertView = MessageCenterNew.getInflater(messageCenter).inflate(
					R.layout.view_message_item, null);
			messageItemViewHolder = new MessageItemViewHolder(this);
			int textColor = ThemeManager.getColorValue(messageCenter.getContext(),
					R.color.text_dark_color);
			messageItemViewHolder.titleView = ((TextView) convertView.findViewById(R.id.view_newsgroup_item_title));
			messageItemViewHolder.titleView.setTextColor(textColor);
			messageItemViewHolder.timeView = ((TextView) convertView.findViewById(R.id.view_newsgroup_item_source));
			messageItemViewHolder.timeView.setTextColor(textColor);
			messageItemViewHolder.dividerView = ((TextView) convertView.findViewById(R.id.split));
			messageItemViewHolder.dividerView.setBackgroundColor(ThemeManager
					.getColorValue(MessageCenterNew.getHostContext(messageCenter),
							R.color.list_divide_color));
			// The tag is how a recycled convertView returns its holder in the else branch.
			convertView.setTag(messageItemViewHolder);

		} else
		{
			messageItemViewHolder = ((MessageItemViewHolder) convertView.getTag());
		}

		// Only the read color depends on whether read state is shown; title and time are bound for
		// every row.
		if (MessageCenterNew.isShowReadState(messageCenter))
		{
			MessageItem2 item = (MessageItem2) ((MessageGroup) messageCenter.groups.get(groupPosition)).messages
					.get(childPosition);
			// The key combines the message code, its type as text and its time; a missing entry or
			// false counts as unread and uses the dark color.
			String readKey = MessageCenterNew.buildReadKey(messageCenter,
					MessageItem2.getMsgCode(item), "" + MessageItem2.getType(item),
					MessageItem2.getTime(item));
			Boolean read = (Boolean) messageCenter.readStateMap.get(readKey);
			if ((read != null) && (read.booleanValue()))
			{
				messageItemViewHolder.titleView
						.setTextColor(ThemeManager.getColorValue(messageCenter.getContext(),
								R.color.text_light_color));
			} else
			{
				messageItemViewHolder.titleView
						.setTextColor(ThemeManager.getColorValue(messageCenter.getContext(),
								R.color.text_dark_color));
			}
		}

		// A null or empty title is replaced by a fixed placeholder string.
		if (MessageItem2.getTitle((MessageItem2) ((MessageGroup) messageCenter.groups.get(groupPosition)).messages.get(childPosition)) == null
				|| MessageItem2.getTitle((MessageItem2) ((MessageGroup) messageCenter.groups.get(groupPosition)).messages.get(childPosition))
						.equals(""))
		{
			messageItemViewHolder.titleView.setText("wu  ..");
		} else
		{
			messageItemViewHolder.titleView
					.setText(MessageItem2.getTitle((MessageItem2) ((MessageGroup) messageCenter.groups.get(groupPosition)).messages.get(childPosition)));
		}

		try
		{
			// The stored time is parsed with the center's parse format and then formatted with its
			// display format.
			messageItemViewHolder.timeView.setText(MessageCenterNew.getDisplayFormat(messageCenter)
					.format(
							MessageCenterNew.getParseFormat(messageCenter).parse(
									MessageItem2.getTime((MessageItem2) ((MessageGroup) messageCenter.groups.get(groupPosition)).messages
											.get(childPosition)))));
		} catch (ParseException e)
		{
			// On a ParseException the time view is left with whatever text it already had.
			e.printStackTrace();
		}

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// Throws if the group's messages list was never set.
		return ((MessageGroup) messageCenter.groups.get(groupPosition)).messages.size();
	}

	public Object getGroup(int groupPosition)
	{
		return messageCenter.groups.get(groupPosition);
	}

	public int getGroupCount()
	{
		return messageCenter.groups.size();
	}

	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{

		TextView groupView = null;
		if (convertView == null)
		{
			// The group layout's root must be a TextView, since convertView is cast to one below.
			groupView = (TextView) MessageCenterNew.getInflater(messageCenter).inflate(
					R.layout.view_messagecenternew_list_group, null);

		} else
		{
			groupView = (TextView) convertView;
		}
		groupView.setText(((MessageGroup) messageCenter.groups.get(groupPosition)).title);
		groupView.setBackgroundResource(ThemeManager.getDrawableResource(messageCenter.getContext(),
				R.drawable.dragable_list_title_bg));
		groupView.setTextColor(ThemeManager.getColorValue(messageCenter.getContext(),
				R.color.text_dark_color));
		// Group rows take no clicks, long clicks or selection.
		groupView.setClickable(false);
		groupView.setSelected(false);
		groupView.setLongClickable(false);

		return groupView;
	}

	/**
	 * Returns true even though getGroupId and getChildId return positions.
	 */
	public boolean hasStableIds()
	{
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	final MessageCenterNew messageCenter;
}
