/*
 * Paging state for the message center: a page index, a total count and the current item list. They
 * start at 0, 0 and null, and the setters store values without checks.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

import java.util.ArrayList;

public class PagingState
{
	public PagingState(MessageCenterNew messageCenter)
	{
		this.messageCenter = messageCenter;
		this.items = null;
		this.pageIndex = 0;
		this.totalCount = 0;
	}

	public int getTotalCount()
	{
		return this.totalCount;
	}

	public void setTotalCount(int totalCount)
	{
		this.totalCount = totalCount;
	}

	public ArrayList getItems()
	{
		return this.items;
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
	}

	public void setPageIndex(int pageIndex)
	{
		this.pageIndex = pageIndex;
	}

	/**
	 * Public and writable either directly or through setPageIndex; there is no getter.
	 */
	public int pageIndex;
	int totalCount;
	ArrayList items;
	
	final MessageCenterNew messageCenter;
}
