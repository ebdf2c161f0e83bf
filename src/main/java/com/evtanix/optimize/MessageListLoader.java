/*
 * Loads messages for a search key built from the keyword, then posts the merge to the center's
 * handler, where the message list is also read. A refresh with non-empty cached items rebuilds the
 * list from the cache plus the new results. Otherwise new results are appended, or the list is
 * left as is. A changed list is sorted and pushed to the center, and a LoadCompleteTask is always
 * posted after the merge.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

import java.util.ArrayList;
import java.util.Collections;

public class MessageListLoader implements Runnable
{

	/**
	 * The first three field assignments below are overwritten from the arguments straight away.
	 */
	public MessageListLoader(MessageCenterNew messageCenter, boolean refresh, String keyword,
			String listType, ArrayList cachedItems)
	{

		this.messageCenter = messageCenter;
		this.refresh = false;
		this.keyword = null;
		this.cachedItems = null;
		this.keyword = keyword;
		this.listType = listType;
		this.refresh = refresh;
		this.cachedItems = cachedItems;
	}

	/**
	 * The keyword must be non-null. It is trimmed and every whitespace run is removed before
	 * normalizing, so " 60 0 " becomes "600".
	 */
	private String buildSearchKey()
	{
		String trimmed = this.keyword.trim();
		return StringUtils.normalizeCode(trimmed.replaceAll("\\s+", ""));
	}

	public void run()
	{
		String searchKey = buildSearchKey();
		final ArrayList messages = MessageCenterNew.loadMessages(this.messageCenter, searchKey, 0);
		Logger.error(MessageCenterNew.TAG, "list size is null##" + (messages == null));
		if ((messages != null) && (messages.size() > 0))
		{
			Logger.error(MessageCenterNew.TAG, "list size##" + messages.size());
		}
		// The list is merged on the handler thread, where it is also read.
		MessageCenterNew.getHandler(this.messageCenter).post(new Runnable()
		{
			public void run()
			{
				mergeMessages(messages);
			}
		});
	}

	private void mergeMessages(ArrayList loaded)
	{
		boolean listChanged = true;
		// Only a refresh with cached items clears the list. The cached items come first, then any
		// loaded ones, and hasCachedData is set false after that merge.
		if ((this.refresh) && (this.cachedItems != null) && (this.cachedItems.size() > 0))
		{
			this.messageCenter.messageList.clear();
			if ((loaded != null) && (loaded.size() > 0))
			{
				this.messageCenter.messageList.addAll(this.cachedItems);
				this.messageCenter.messageList.addAll(loaded);
			} else
			{
				this.messageCenter.messageList.addAll(this.cachedItems);
			}
			this.messageCenter.hasCachedData = false;
		} else if ((loaded != null) && (loaded.size() > 0))
		{
			this.messageCenter.messageList.addAll(loaded);
		} else if (MessageCenterNew.TYPE_OLD.equalsIgnoreCase(this.listType))
		{
			MessageCenterNew.setListLoaded(this.messageCenter, false);
			listChanged = false;
		} else
		{
			listChanged = false;
		}
		if (listChanged)
		{
			// The list is sorted only when it changed.
			Collections.sort(this.messageCenter.messageList, this.messageCenter.comparator);
			MessageCenterNew.updateMessageList(this.messageCenter, this.messageCenter.messageList);
		}

		// Posted on every path, so the refresh-complete call happens even when nothing was loaded.
		MessageCenterNew.getHandler(this.messageCenter).post(new LoadCompleteTask(this));
	}

	final MessageCenterNew messageCenter;
	private boolean refresh;
	private String keyword;
	private String listType;
	ArrayList cachedItems;
}
