/*
 * Holds the current stock ranking settings read from an AssociatedExpandableList. The constructor
 * fills in defaults and then calls loadGroups, which overwrites them from the list adapter's first
 * three groups. Later calls to loadGroups read the list again. Getters and toQueryString expose
 * the result, and selectedIndex changes only through the static setSelectedIndex.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.AssociatedExpandableList;

/**
 * 排名设置信息
 */
public class StockSortInfo {
	final AssociatedExpandableList list;
	private String categoryName;
	private String sortName;
	private int sortOrder;
	private int categoryId;
	private int subCategoryId;
	private int extraId;
	private int selectedIndex;
	private int marketId;
	private int sortId;
	
	/**
	 * 设置选择的筛选项，并返回设置的值
	 */
	public static int setSelectedIndex(StockSortInfo info, int selectedIndex) {
		info.selectedIndex = selectedIndex;
		return selectedIndex;
	}
	
	public StockSortInfo(AssociatedExpandableList list) {
		//构造函数
		this.list = list;
		// These defaults stand only until loadGroups runs: with two groups, for example, extraId,
		// sortName and sortId keep their defaults, and with none every field does.
		this.sortOrder = 0;
		this.categoryId = 0;
		this.categoryName = "沪深A股";
		this.marketId = 0;
		this.subCategoryId = 0;
		this.sortName = "涨幅";
		this.sortId = 34818;
		this.extraId = 0;
		this.selectedIndex = 3012;
		loadGroups();		
	}
	
	/**
	 * 从设置列表中获取配置信息
	 */
	public void loadGroups() {
		//获取总共有多少个组分类
		int count = AssociatedExpandableList.getAdapter(list).getGroupCount();
		for (int i = 0; i < count; i++) {
			//根据索引取出每组的信息
			SortGroup group = (SortGroup) AssociatedExpandableList.getAdapter(list).getGroup(i);
			String name = group.getSelectedTitle();
			int val0 = group.getValue();
			int val1 = group.getId();
			// The group's position alone decides which fields it feeds, and any group past the
			// third is read but ignored.
			switch (i) {
			case 0:
				//第一组：分类ID与排序方式
				this.categoryId = val0;
				this.sortOrder = val1;
				break;
			case 1:
				//第二组：子分类ID、分组名称与市场ID
				this.subCategoryId = val0;
				this.categoryName = name;
				this.marketId = val1;
				break;
			case 2:
				//第三组：预留ID、排名名称与排序代码
				this.extraId = val0;
				this.sortName = name;
				this.sortId = val1;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 获取股票排序号
	 */
	public int getSortOrder() {
		return this.sortOrder;
	}
	
	/**
	 * 获取股票排序代码
	 */
	public int getSortId() {
		return this.sortId;
	}
	
	/**
	 * 获取类别ID
	 */
	public int getCategoryId() {
		return this.categoryId;
	}
	
	/**
	 * 获取子分类ID
	 */
	public int getSubCategoryId() {
		return this.subCategoryId;
	}
	
	/**
	 * 获取市场ID
	 */
	public int getMarketId() {
		return marketId;
	}
	
	/**
	 * 获取预留ID
	 */
	public int getExtraId() {
		return extraId;
	}
	
	/**
	 * 获取查询词信息
	 */
	public String toQueryString() {
		StringBuilder builder = new StringBuilder();
		// The result is three newline-separated key=value lines with no trailing newline; with an
		// empty list it is sortorder=0, marketid=0 and sortid=34818.
		builder.append("sortorder=").append(this.sortOrder).append("\n");
		builder.append("marketid=").append(this.marketId).append("\n");
		builder.append("sortid=").append(this.sortId);
		return builder.toString();
	}
	
	/**
	 * 获取排名名称
	 */
	public String getSortName() {
		return this.sortName;
	}
	
	/**
	 * 获取分组名称
	 */
	public String getCategoryName() {
		return this.categoryName;
	}
	
	/**
	 * 获取选择的筛选项
	 */
	public int getSelectedIndex() {
		return this.selectedIndex;
	}
}
