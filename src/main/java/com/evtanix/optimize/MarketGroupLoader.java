/*
 * Builds the three option groups of a market sort dialog from string and int resource arrays: sort
 * order, category and order-by. Each group is a SortGroup of SortOption id-name pairs. The
 * category id saved in SharedPreferences picks which of the three order-by lists (for 3012, 3080
 * or 3081) becomes the third group. Saved ids also restore each group's selected index. All the
 * work runs in the constructor through loadGroups, so the getters return finished lists right
 * after construction.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class MarketGroupLoader {

	private Context context;

	private ArrayList groups;

	private ArrayList firstGroups;

	private ArrayList secondGroups;

	private ArrayList thirdGroups3080, thirdGroups3081, thirdGroups3012;

	private ArrayList groupLists;

	private String[] groupNames;

	private String[] firstGroupNames;

	private String[] secondGroupNames;

	private String[] thirdGroupNames3080, thirdGroupNames3081, thirdGroupNames3012;

	private int[] firstGroupIds;

	private int[] secondGroupIds;

	private int[] thirdGroupIds3080, thirdGroupIds3081, thirdGroupIds3012;

	/**
	 * 排序列表选中的下标，第一项
	 */
	private int sortOrderIndex = 0;

	/**
	 * 类型列表选中的下标，第二项
	 */
	private int secondSelectedIndex = 0;

	/**
	 * 排序方式选中的下标，第三项
	 */
	private int orderByIndex = 0;

	/**
	 * 类别对应的分类id
	 */
	private int marketId = 3012;

	public MarketGroupLoader(Context context) {
		this.context = context;
		loadGroups();
	}

	/**
	 * 根据二级分类获得分类id
	 */
	public int resolveThirdGroupId(int marketId_) {
		// Maps a category id to the market whose order-by list applies: 9 gives 3080, 7 gives 3081
		// and 22 gives 3012. Ids not listed return -1.
		int marketId = -1;
		if (marketId_ == 0 || marketId_ == 1 || marketId_ == 2 || marketId_ == 3 || marketId_ == 4
				|| marketId_ == 13 || marketId_ == 15 || marketId_ == 23 || marketId_ == 22) {
			marketId = 3012;
		} else if (marketId_ == 5 || marketId_ == 9 || marketId_ == 10 || marketId_ == 14) {
			marketId = 3080;
		} else if (marketId_ == 6 || marketId_ == 7 || marketId_ == 8 || marketId_ == 11
				|| marketId_ == 12) {
			marketId = 3081;
		}
		return marketId;
	}

	/**
	 * 获取顺序及下标等
	 */
	private void loadGroups() {
		// 从配置文件加载选中的类别id
		int chooseGoodsId = SharedPreferencesHelper.getInt(context, "_sp_hexin_table",
				"gg_market_id", 0);
		// This replaces the field's default of 3012, so an unlisted stored id leaves marketId at
		// -1.
		marketId = resolveThirdGroupId(chooseGoodsId);
		groupLists = new ArrayList();

		// 排序
		firstGroups = new ArrayList();
		firstGroupNames = context.getResources().getStringArray(R.array.first_group_name);
		firstGroupIds = context.getResources().getIntArray(R.array.first_group_id);
		// Names and ids are paired by index and the loop runs over the names, so each id array
		// must be at least as long as its name array.
		for (int i = 0; i < firstGroupNames.length; i++) {
			SortOption item = new SortOption(firstGroupIds[i], firstGroupNames[i]);
			firstGroups.add(item);
		}

		// 类别
		secondGroups = new ArrayList();
		secondGroupNames = context.getResources().getStringArray(R.array.second_group_name);
		secondGroupIds = context.getResources().getIntArray(R.array.second_group_id);
		for (int i = 0; i < secondGroupNames.length; i++) {
			SortOption item = new SortOption(secondGroupIds[i], secondGroupNames[i]);
			secondGroups.add(item);
			// 获取二级分类的选中项
			if (secondGroupIds[i] == chooseGoodsId) {
				// The category whose id equals the stored id becomes selected; when nothing
				// matches, the index stays 0.
				secondSelectedIndex = i;
				SharedPreferencesHelper.putInt(context, "_sp_hexin_table",
						"market_group2_select_index", 0);
			}
		}

		// 排序方式
		thirdGroups3012 = new ArrayList();
		// 3012
		thirdGroupNames3012 = context.getResources().getStringArray(R.array.third_group_name3012);
		thirdGroupIds3012 = context.getResources().getIntArray(R.array.third_group_id3012);
		for (int i = 0; i < thirdGroupNames3012.length; i++) {
			SortOption item = new SortOption(thirdGroupIds3012[i], thirdGroupNames3012[i]);
			thirdGroups3012.add(item);
		}
		// 3080
		thirdGroups3080 = new ArrayList();
		thirdGroupNames3080 = context.getResources().getStringArray(R.array.third_group_name3080);
		thirdGroupIds3080 = context.getResources().getIntArray(R.array.third_group_id3080);
		for (int i = 0; i < thirdGroupNames3080.length; i++) {
			SortOption item = new SortOption(thirdGroupIds3080[i], thirdGroupNames3080[i]);
			thirdGroups3080.add(item);
		}
		// 3081
		thirdGroups3081 = new ArrayList();
		thirdGroupNames3081 = context.getResources().getStringArray(R.array.third_group_name3081);
		thirdGroupIds3081 = context.getResources().getIntArray(R.array.third_group_id3081);
		for (int i = 0; i < thirdGroupNames3081.length; i++) {
			SortOption item = new SortOption(thirdGroupIds3081[i], thirdGroupNames3081[i]);
			thirdGroups3081.add(item);
		}

		// 按顺序将三项数据加入到 groupLists中
		groupLists.add(firstGroups);
		groupLists.add(secondGroups);
		// Only the order-by list of the resolved market is added, and only when the market is one
		// of these three. The loop below reads groupLists.get(i) once for each entry of
		// group_name.
		if (marketId == 3012) {
			groupLists.add(thirdGroups3012);
		} else if (marketId == 3080) {
			groupLists.add(thirdGroups3080);
		} else if (marketId == 3081) {
			groupLists.add(thirdGroups3081);
		}

		// 创建分组并设置各组的选中项
		groupNames = context.getResources().getStringArray(R.array.group_name);
		groups = new ArrayList();
		for (int i = 0; i < groupNames.length; i++) {
			SortGroup group = new SortGroup(groupNames[i], (List) groupLists.get(i));

			if (i == 0) {
				// Restores the sort order by id, not by index: the first option whose id equals
				// the stored value is selected, and 0 stays selected when none matches.
				int id = SharedPreferencesHelper.getInt(context, "_sp_hexin_table",
						"market_sort_order_id", 0);
				ArrayList groupList = (ArrayList) groupLists.get(i);
				for (int j = 0; j < groupList.size(); j++) {
					if (((SortOption) groupList.get(j)).getId() == id) {
						sortOrderIndex = j;
						break;
					}
				}
				group.setSelectedIndex(sortOrderIndex);
			} else if (i == 1) {
				group.setSelectedIndex(secondSelectedIndex);
			} else if (i == 2) {
				// The stored order-by id defaults to 34818 when nothing was saved, and it is
				// matched against the third group's options in the same way.
				int id = SharedPreferencesHelper.getInt(context, "_sp_hexin_table",
						"market_order_by_id", 34818);
				ArrayList groupList = (ArrayList) groupLists.get(i);
				for (int j = 0; j < groupList.size(); j++) {
					if (((SortOption) groupList.get(j)).getId() == id) {
						orderByIndex = j;
						break;
					}
				}
				group.setSelectedIndex(orderByIndex);
			}
			groups.add(group);
		}
	}

	public ArrayList getGroups() {
		return groups;
	}

	/**
	 * All three order-by lists are built whatever the market is, so these getters return a list
	 * after construction.
	 */
	public ArrayList getThirdGroups3080() {
		return thirdGroups3080;
	}

	public ArrayList getThirdGroups3081() {
		return thirdGroups3081;
	}

	public ArrayList getThirdGroups3012() {
		return thirdGroups3012;
	}
}
