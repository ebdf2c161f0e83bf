package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.android.component.MessageCenterNew;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.ParseException;

/**
 * Expandable-list adapter over messageCenter.groups; each group's messages list supplies the
 * children.
 */
public class MessageListAdapter extends BaseExpandableListAdapter
{

	private MessageListAdapter(MessageCenterNew paramNewsCenter)
	{
		this.messageCenter = paramNewsCenter;
	}

	/**
	 * The comparator argument is accepted but never stored or used.
	 */
	public MessageListAdapter(MessageCenterNew paramNewsCenter, MessageCenterNewComparator paramNewsComparator)
	{
		this(paramNewsCenter);
	}

	public Object getChild(int paramInt1, int paramInt2)
	{
		// Throws if either index is out of range or the group's messages list is null.
		return ((MessageGroup) this.messageCenter.groups.get(paramInt1)).messages.get(paramInt2);

	}

	/**
	 * The child position is the id, so ids shift when messages are inserted or removed despite
	 * hasStableIds returning true.
	 */
	public long getChildId(int paramInt1, int paramInt2)
	{
		return paramInt2;
	}

	/**
	 * Reuses a passed-in view and its tagged holder; otherwise inflates a new row and tags it.
	 */
	public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
	{
		MessageItemViewHolder messageItemViewHolder = new MessageItemViewHolder(this);
		if (paramView == null)
		{
			paramView = MessageCenterNew.getInflater(messageCenter).inflate(
					R.layout.view_message_item, null);
			messageItemViewHolder = new MessageItemViewHolder(this);
			int i = ThemeManager.getColorValue(messageCenter.getContext(),
					R.color.text_dark_color);
			messageItemViewHolder.titleView = ((TextView) paramView.findViewById(R.id.view_newsgroup_item_title));
			messageItemViewHolder.titleView.setTextColor(i);
			messageItemViewHolder.timeView = ((TextView) paramView.findViewById(R.id.view_newsgroup_item_source));
			messageItemViewHolder.timeView.setTextColor(i);
			messageItemViewHolder.dividerView = ((TextView) paramView.findViewById(R.id.split));
			messageItemViewHolder.dividerView.setBackgroundColor(ThemeManager
					.getColorValue(MessageCenterNew.getHostContext(messageCenter),
							R.color.list_divide_color));
			paramView.setTag(messageItemViewHolder);

		} else
		{
			messageItemViewHolder = ((MessageItemViewHolder) paramView.getTag());
		}

		// Title, read color and time are only bound when read state is shown; otherwise a recycled
		// row keeps its previous row's text.
		if (MessageCenterNew.isShowReadState(messageCenter))
		{
			MessageItem2 localNewsItem = (MessageItem2) ((MessageGroup) messageCenter.groups.get(paramInt1)).messages
					.get(paramInt2);
			// The read key is built from message code, type as a string and time, so two items
			// matching on all three share one read flag.
			String str = MessageCenterNew.buildReadKey(messageCenter,
					MessageItem2.getMsgCode(localNewsItem), "" + MessageItem2.getType(localNewsItem),
					MessageItem2.getTime(localNewsItem));
			Boolean localBoolean = (Boolean) messageCenter.readStateMap.get(str);
			// A missing map entry counts as unread.
			if ((localBoolean != null) && (localBoolean.booleanValue()))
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

			if (MessageItem2.getTitle((MessageItem2) ((MessageGroup) messageCenter.groups.get(paramInt1)).messages.get(paramInt2)) == null
					|| MessageItem2.getTitle((MessageItem2) ((MessageGroup) messageCenter.groups.get(paramInt1)).messages.get(paramInt2))
							.equals(""))
			{
				// Null and empty titles both get this placeholder.
				messageItemViewHolder.titleView.setText("wu  ..");
			} else
			{
				messageItemViewHolder.titleView
						.setText(MessageItem2.getTitle((MessageItem2) ((MessageGroup) messageCenter.groups.get(paramInt1)).messages.get(paramInt2)));
			}

			// Time is parsed with the parse format and re-rendered with the display format.
			try
			{
				messageItemViewHolder.timeView.setText(MessageCenterNew.getDisplayFormat(messageCenter)
						.format(
								MessageCenterNew.getParseFormat(messageCenter).parse(
										MessageItem2.getTime((MessageItem2) ((MessageGroup) messageCenter.groups.get(paramInt1)).messages
												.get(paramInt2)))));
			} catch (ParseException e)
			{
				e.printStackTrace();
			}

		}

		return paramView;
	}

	/**
	 * Throws if the group's messages list is still null.
	 */
	public int getChildrenCount(int paramInt) {
		return ((MessageGroup) messageCenter.groups.get(paramInt)).messages.size();
	}

	public Object getGroup(int paramInt)
	{
		return messageCenter.groups.get(paramInt);
	}

	public int getGroupCount()
	{
		return messageCenter.groups.size();
	}

	public long getGroupId(int paramInt)
	{
		return paramInt;
	}

	/**
	 * The group view is assumed to be a bare TextView, both when inflated and when recycled.
	 */
	public View getGroupView(int paramInt, boolean paramBoolean, View paramView,
			ViewGroup paramViewGroup)
	{

		TextView localTextView = null;
		if (paramView == null)
		{
			localTextView = (TextView) MessageCenterNew.getInflater(messageCenter).inflate(
					R.layout.view_messagecenternew_list_group, null);

		} else
		{
			localTextView = (TextView) paramView;
		}
		localTextView.setText(((MessageGroup) messageCenter.groups.get(paramInt)).title);
		localTextView.setBackgroundResource(ThemeManager.getDrawableResource(messageCenter.getContext(),
				R.drawable.dragable_list_title_bg));
		localTextView.setTextColor(ThemeManager.getColorValue(messageCenter.getContext(),
				R.color.text_dark_color));
		// Headers are made non-interactive on every bind, including recycled views.
		localTextView.setClickable(false);
		localTextView.setSelected(false);
		localTextView.setLongClickable(false);

		return localTextView;
	}

	public boolean hasStableIds()
	{
		return true;
	}

	public boolean isChildSelectable(int paramInt1, int paramInt2)
	{
		return true;
	}

	final MessageCenterNew messageCenter;
}
