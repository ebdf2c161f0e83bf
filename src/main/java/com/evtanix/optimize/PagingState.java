package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

import java.util.ArrayList;

/**
 * Paging cursor: current page index, total count and the loaded items.
 */
public class PagingState
{
	public PagingState(MessageCenterNew messageCenter)
	{
		this.messageCenter = messageCenter;
		// Items stay null until setItems is called, so readers must handle null.
		this.items = null;
		this.pageIndex = 0;
		this.totalCount = 0;
	}

	public int getTotalCount()
	{
		return this.totalCount;
	}

	public void setTotalCount(int paramInt)
	{
		this.totalCount = paramInt;
	}

	public ArrayList getItems()
	{
		return this.items;
	}

	public void setItems(ArrayList paramArrayList)
	{
		this.items = paramArrayList;
	}

	public void setPageIndex(int paramInt)
	{
		this.pageIndex = paramInt;
	}

	public int pageIndex;
	int totalCount;
	ArrayList items;
	
	final MessageCenterNew messageCenter;
}
