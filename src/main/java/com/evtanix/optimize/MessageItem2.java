/*
 * Holds one message's fields, read through static get and set methods that take the item first,
 * plus instance getters for a subset of those fields. MessageListAdapter builds a message's
 * read-state key from its code, its type and its time.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

public class MessageItem2
{
	/**
	 * Starts false from the constructor, so a new item counts as unread.
	 */
	private boolean read;
	private String msgCode;
	private String title;
	private String summary;
	private String time;
	private long timestamp;
	private String source;
	private String extra;
	private String url;
	private String groupName;
	private int sortOrder;
	private int priority;
	/**
	 * Turned into text when the adapter builds a read-state key, so a change here changes which
	 * stored read state is matched.
	 */
	private int type;
	private String author;
	
	/**
	 * The center that owns this item. It is set only by the constructor.
	 */
	final MessageCenterNew messageCenter;

	/**
	 * Each static setter returns the value it stored, so the call can also be used as an
	 * expression.
	 */
	public static int setType(MessageItem2 item, int type)
	{
		item.type = type;
		return type;
	}

	/**
	 * Returns the same field as the instance getTimestamp.
	 */
	public static long getTimestamp(MessageItem2 item)
	{
		return item.timestamp;
	}

	public static long setTimestamp(MessageItem2 item, long timestamp)
	{
		item.timestamp = timestamp;
		return timestamp;
	}

	public static String setMsgCode(MessageItem2 item, String msgCode)
	{
		item.msgCode = msgCode;
		return msgCode;
	}

	/**
	 * Only sets the item's own flag; the adapter colors titles from the center's readStateMap
	 * instead.
	 */
	public static boolean setRead(MessageItem2 item, boolean read)
	{
		item.read = read;
		return read;
	}

	public static int setPriority(MessageItem2 item, int priority)
	{
		item.priority = priority;
		return priority;
	}

	public static String getMsgCode(MessageItem2 item)
	{
		return item.msgCode;
	}

	public static String setTitle(MessageItem2 item, String title)
	{
		item.title = title;
		return title;
	}

	public static int getType(MessageItem2 item)
	{
		return item.type;
	}

	public static int setSortOrder(MessageItem2 item, int sortOrder)
	{
		item.sortOrder = sortOrder;
		return sortOrder;
	}

	/**
	 * Stored as raw text; the adapter parses it and can fail when the text does not match the
	 * center's parse format.
	 */
	public static String setTime(MessageItem2 item, String time)
	{
		item.time = time;
		return time;
	}

	public static String getTime(MessageItem2 item)
	{
		return item.time;
	}

	public static String setAuthor(MessageItem2 item, String author)
	{
		item.author = author;
		return author;
	}

	public static String setExtra(MessageItem2 item, String extra)
	{
		item.extra = extra;
		return extra;
	}

	public static boolean isRead(MessageItem2 item)
	{
		return item.read;
	}

	public static int getPriority(MessageItem2 item)
	{
		return item.priority;
	}

	public static String setSource(MessageItem2 item, String source)
	{
		item.source = source;
		return source;
	}

	public static int getSortOrder(MessageItem2 item)
	{
		return item.sortOrder;
	}

	public static String setSummary(MessageItem2 item, String summary)
	{
		item.summary = summary;
		return summary;
	}

	public static String getGroupName(MessageItem2 item)
	{
		return item.groupName;
	}

	public static String setGroupName(MessageItem2 item, String groupName)
	{
		item.groupName = groupName;
		return groupName;
	}

	public static String getExtra(MessageItem2 item)
	{
		return item.extra;
	}

	public static String setUrl(MessageItem2 item, String url)
	{
		item.url = url;
		return url;
	}

	public static String getSummary(MessageItem2 item)
	{
		return item.summary;
	}

	public static String getUrl(MessageItem2 item)
	{
		return item.url;
	}

	public static String getTitle(MessageItem2 item)
	{
		return item.title;
	}

	public static String getAuthor(MessageItem2 item)
	{
		return item.author;
	}

	public static String getSource(MessageItem2 item)
	{
		return item.source;
	}

	/**
	 * Every field except read keeps its Java default until a setter runs: null, zero or false.
	 */
	public MessageItem2(MessageCenterNew newsCenter)
	{
		this.messageCenter = newsCenter;
		this.read = false;
	}


	/**
	 * Each instance getter reads the same field as its static counterpart.
	 */
	public String getMsgCode()
	{
		return this.msgCode;
	}

	public String getTitle()
	{
		return this.title;
	}

	public String getSummary()
	{
		return this.summary;
	}

	public String getTime()
	{
		return this.time;
	}

	public long getTimestamp()
	{
		return this.timestamp;
	}

	public String getSource()
	{
		return this.source;
	}

	public int getType()
	{
		return this.type;
	}
}
