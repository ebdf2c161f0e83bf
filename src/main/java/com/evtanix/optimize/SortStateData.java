package com.evtanix.optimize;

/**
 * The sort chosen on a table header, kept per control id (ColumnDragableTable.ctrlIdSortItemData):
 * order (0 descending, 1 ascending), sort field id, its key, the request lines it adds
 * ("sortorder=..\nmarketid=..\nsortid=..") and the market id.
 */
public class SortStateData {
	private int sortOrder;
	private int sortId;
	private String sortKey;
	private String sortParam;
	private int marketId;

	public SortStateData(int sortOrder, int sortId, String sortKey, String sortParam, int marketId) {
		update(sortOrder, sortId, sortKey, sortParam, marketId);
	}

	public void update(int sortOrder, int sortId, String sortKey, String sortParam, int marketId) {
		this.sortOrder = sortOrder;
		this.sortId = sortId;
		this.sortKey = sortKey;
		this.sortParam = sortParam;
		this.marketId = marketId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getSortId() {
		return sortId;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getSortParam() {
		return sortParam;
	}

	public int getMarketId() {
		return marketId;
	}
}
