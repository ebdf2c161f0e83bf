package com.evtanix.optimize;

/**
 * What a ColumnDragableTable page requests and shows: frame/page ids of its request, the table's
 * control id (key of its sort state), column ids and titles, default request text and page type
 * (ColumnDragableTable.PAGE_TYPE_*, which page a row opens).
 */
public class BaseDataCollect {
	public int pageType;
	public int ctrlId = -1;
	public int mainType = -1;
	public int subType = -1;
	public int[] columnIds;
	public String[] columnTitles;
	public String defaultRequestStr;
}
