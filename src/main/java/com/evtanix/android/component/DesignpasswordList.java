/*
 * Builds the fixed list of decision-password feature entries shown by this TejiList subclass. The
 * list is defined as parallel static arrays that share one index per entry. initialize() turns
 * each index into a TejiListItem and then refreshes the list view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.TejiListItem;

/**
 * 决策密码功能列表
 */
public class DesignpasswordList extends TejiList 
{
	/**
	 * Every array below is read at the same index i, for i from 0 to columnTypes.length - 1 (14
	 * entries). Adding or removing an entry means changing every array, or initialize() will throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] titles = { "云参数", "MACD云参数",
		"KDJ云参数", "WR云参数", "RSI云参数", "决策密码", "大盘晴雨表", "个股神奇电波",
		"个股成交统计", "大单净量排名", "板块DDE排名", "个股DDE排名", "即时DDE排名",
		"精彩案例" };
	/**
	 * Only the last entry has a query URL, pay URL and pay stock id; the rest pass null to their
	 * items.
	 */
	private static final String[] queryUrls = { null, null, null, null,
	null, null, null, null, null, null, null, null, null,
	"http://service.example/query_page.php?pid=1131", };
	private static final String[] payUrls = { null, null, null, null, null,
	null, null, null, null, null, null, null, null,
	"http://service.example/jumptopay.php?s_id=113&amp;style=black" };
	private static final String[] payStockIds = { null, null, null, null,
		null, null, null, null, null, null, null, null, null, "113" };
	/**
	 * The entries whose type and flag are 0 (indexes 0, 5 and 9) also have function id 0.
	 */
	private static final int functionIds[] = { 0, 65057, 65058, 65059, 65060,
		0, 65056, 65021, 65029, 0, 65022, 65023, 65024, 65035 };

	private static final int[] columnTypes = { 0, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1,
		1, 1, 1 };

	private static final int[] columnFlags = { 0, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1,
		1, 1, 1 };

	public DesignpasswordList(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
	}

	public DesignpasswordList(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
	}

	public DesignpasswordList(Context context) 
	{
		super(context);

	}

	@Override
	protected void initialize() 
	{
		listItems = new TejiListItem[DesignpasswordList.columnTypes.length];
		for (int i = 0; i < listItems.length; i++) {
			TejiListItem item = new TejiListItem();
			item.setFlag(DesignpasswordList.columnFlags[i]);
			item.setType(DesignpasswordList.columnTypes[i]);
			item.setQueryUrl(queryUrls[i]);
			item.setFunctionId(DesignpasswordList.functionIds[i]);
			item.setPayUrl(payUrls[i]);
			item.setTitle(titles[i]);
			item.setPayStockId(payStockIds[i]);
			listItems[i] = item;
		}
		// Runs only after every slot is filled, so the view is never refreshed with null items.
		updateListView();
	}

}
