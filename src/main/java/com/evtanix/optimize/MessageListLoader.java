package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Background task that loads messages for a keyword and merges them into
 * messageCenter.messageList.
 */
public class MessageListLoader implements Runnable
{

	public MessageListLoader(MessageCenterNew messageCenter, boolean paramBoolean, String paramString1,
			String paramString2, ArrayList paramArrayList)
	{

		this.messageCenter = messageCenter;
		this.refresh = false;
		this.keyword = null;
		this.cachedItems = null;
		this.keyword = paramString1;
		this.listType = paramString2;
		this.refresh = paramBoolean;
		this.cachedItems = paramArrayList;
	}

	private String buildSearchKey()
	{
		// Throws if keyword is null.
		String str = this.keyword.trim();
		// Example: " 60 01 " becomes "6001" before normalization.
		return StringUtils.normalizeCode(str.replaceAll("\\s+", ""));
	}

	public void run()
	{
		String str = buildSearchKey();
		final ArrayList localArrayList = MessageCenterNew.loadMessages(this.messageCenter, str, 0);
		Logger.error(MessageCenterNew.TAG, "list size is null##" + (localArrayList == null));
		if ((localArrayList != null) && (localArrayList.size() > 0))
		{
			Logger.error(MessageCenterNew.TAG, "list size##" + localArrayList.size());
		}
		// The list is merged on the handler thread, where it is also read.
		MessageCenterNew.getHandler(this.messageCenter).post(new Runnable()
		{
			public void run()
			{
				mergeMessages(localArrayList);
			}
		});
	}

	private void mergeMessages(ArrayList localArrayList)
	{
		boolean bool = true;
		// On refresh with cached items the list is rebuilt as cached items followed by loaded
		// ones, and the cached flag is cleared.
		if ((this.refresh) && (this.cachedItems != null) && (this.cachedItems.size() > 0))
		{
			this.messageCenter.messageList.clear();
			if ((localArrayList != null) && (localArrayList.size() > 0))
			{
				this.messageCenter.messageList.addAll(this.cachedItems);
				this.messageCenter.messageList.addAll(localArrayList);
			} else
			{
				this.messageCenter.messageList.addAll(this.cachedItems);
			}
			this.messageCenter.hasCachedData = false;
		} else if ((localArrayList != null) && (localArrayList.size() > 0))
		{
			this.messageCenter.messageList.addAll(localArrayList);
		} else if (MessageCenterNew.TYPE_OLD.equalsIgnoreCase(this.listType))
		{
			MessageCenterNew.setListLoaded(this.messageCenter, false);
			bool = false;
		} else
		{
			bool = false;
		}
		// Sorting and the update run only when something was added.
		if (bool)
		{
			Collections.sort(this.messageCenter.messageList, this.messageCenter.comparator);
			MessageCenterNew.updateMessageList(this.messageCenter, this.messageCenter.messageList);
		}

		// Completion is always posted to the handler, even when nothing loaded.
		MessageCenterNew.getHandler(this.messageCenter).post(new LoadCompleteTask(this));
	}

	final MessageCenterNew messageCenter;
	private boolean refresh;
	private String keyword;
	private String listType;
	ArrayList cachedItems;
}
