package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

/**
 * Message record; most access goes through static accessors that take the item explicitly.
 */
public class MessageItem2
{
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
	private int type;
	private String author;
	
	final MessageCenterNew messageCenter;

	/**
	 * Each static setter returns the value it stored, so a call can be used inside an expression.
	 */
	public static int setType(MessageItem2 messageItem2, int paramInt)
	{
		messageItem2.type = paramInt;
		return paramInt;
	}

	public static long getTimestamp(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.timestamp;
	}

	public static long setTimestamp(MessageItem2 paramNewsItem, long paramLong)
	{
		paramNewsItem.timestamp = paramLong;
		return paramLong;
	}

	public static String setMsgCode(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.msgCode = paramString;
		return paramString;
	}

	public static boolean setRead(MessageItem2 paramNewsItem, boolean paramBoolean)
	{
		paramNewsItem.read = paramBoolean;
		return paramBoolean;
	}

	public static int setPriority(MessageItem2 paramNewsItem, int paramInt)
	{
		paramNewsItem.priority = paramInt;
		return paramInt;
	}

	public static String getMsgCode(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.msgCode;
	}

	public static String setTitle(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.title = paramString;
		return paramString;
	}

	public static int getType(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.type;
	}

	public static int setSortOrder(MessageItem2 paramNewsItem, int paramInt)
	{
		paramNewsItem.sortOrder = paramInt;
		return paramInt;
	}

	public static String setTime(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.time = paramString;
		return paramString;
	}

	public static String getTime(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.time;
	}

	public static String setAuthor(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.author = paramString;
		return paramString;
	}

	public static String setExtra(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.extra = paramString;
		return paramString;
	}

	public static boolean isRead(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.read;
	}

	public static int getPriority(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.priority;
	}

	public static String setSource(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.source = paramString;
		return paramString;
	}

	public static int getSortOrder(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.sortOrder;
	}

	public static String setSummary(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.summary = paramString;
		return paramString;
	}

	public static String getGroupName(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.groupName;
	}

	public static String setGroupName(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.groupName = paramString;
		return paramString;
	}

	public static String getExtra(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.extra;
	}

	public static String setUrl(MessageItem2 paramNewsItem, String paramString)
	{
		paramNewsItem.url = paramString;
		return paramString;
	}

	public static String getSummary(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.summary;
	}

	public static String getUrl(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.url;
	}

	public static String getTitle(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.title;
	}

	public static String getAuthor(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.author;
	}

	public static String getSource(MessageItem2 paramNewsItem)
	{
		return paramNewsItem.source;
	}

	/**
	 * Items start unread.
	 */
	public MessageItem2(MessageCenterNew newsCenter)
	{
		this.messageCenter = newsCenter;
		this.read = false;
	}


	/**
	 * Instance getters return the same fields as the static getters.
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
