/*
 * Expandable list adapter whose group count comes from BUTTON_IDS, with exactly one child per
 * group. The child is a grid of text buttons, built anew on each call, three to a row. Each
 * group's grid is passed to its QitaPage bind method, chosen by group position.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.QitaPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 其他市场页的四个分组(期货外汇、基金、沪深板块、债券)，每组一个子项：一格格市场按钮，
 * 由 QitaPage.bindXxButtons 绑定点击和主题色。
 */
public class QitaListAdapter extends BaseExpandableListAdapter {

	private static final String[] DEFAULT_TITLES = { "期货外汇", "基金", "沪深板块", "债券" };

	/** 各分组的按钮 id 和名称，顺序即显示顺序 */
	private static final int[][] BUTTON_IDS = {
			{ R.id.gnqh, R.id.gwqh, R.id.wh, R.id.gg, R.id.mg },
			{ R.id.thsajj, R.id.fbjj, R.id.sazjj, R.id.shjj },
			{ R.id.saza, R.id.sazb, R.id.shza, R.id.shzb, R.id.zxb, R.id.cyb, R.id.sba, R.id.sbb,
					R.id.gzgp, R.id.fxjs, R.id.tszl },
			{ R.id.hszq, R.id.sazzq, R.id.shzzq } };
	/**
	 * These rows must match BUTTON_IDS entry for entry, because getChildView reads both arrays
	 * with the same indices.
	 */
	private static final String[][] BUTTON_NAMES = {
			{ "国内期货", "国外期货", "外汇", "港股", "美股" },
			{ "爱基金", "封闭基金", "深圳基金", "上海基金" },
			{ "深证A股", "深证B股", "上证A股", "上证B股", "中小板", "创业板", "三板A", "三板B",
					"股转公司", "风险警示", "退市整理" },
			{ "沪深债券", "深证债券", "上证债券" } };

	private static final int COLUMNS = 3;

	final QitaPage page;
	private final String[] titles;

	/** titles 为 null 时用默认的分组标题 */
	public QitaListAdapter(QitaPage page, String[] titles) {
		this.page = page;
		// A caller's titles array needs at least one entry per BUTTON_IDS group, since getGroup
		// and getGroupView index it by group position.
		this.titles = titles != null ? titles : DEFAULT_TITLES;
	}

	public int getGroupCount() {
		return BUTTON_IDS.length;
	}

	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return titles[groupPosition];
	}

	public Object getChild(int groupPosition, int childPosition) {
		return BUTTON_NAMES[groupPosition];
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled TextView is reused, but its style and text are set on every call, so it never
		// keeps the old group's title.
		TextView title = convertView instanceof TextView ? (TextView) convertView
				: new TextView(page.getContext());
		Context context = page.getContext();
		title.setPadding(20, 16, 20, 16);
		title.setTextSize(16);
		title.setTextColor(ThemeManager.getColorValue(context, R.color.text_dark_color));
		title.setText(titles[groupPosition]);
		return title;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		Context context = page.getContext();
		// convertView is ignored here, so each call makes new button views carrying the ids from
		// BUTTON_IDS.
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		int[] ids = BUTTON_IDS[groupPosition];
		LinearLayout row = null;
		for (int i = 0; i < ids.length; i++) {
			// A new row starts at every multiple of COLUMNS, and i=0 always opens one, so row is
			// set before first use. For example, group 2's 11 ids give rows of 3, 3, 3 and 2.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			TextView button = new TextView(context);
			button.setId(ids[i]);
			button.setGravity(Gravity.CENTER);
			button.setPadding(0, 20, 0, 20);
			button.setText(BUTTON_NAMES[groupPosition][i]);
			// Width 0 with weight 1 splits each row evenly among its cells.
			row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		switch (groupPosition) {
		case 0:
			QitaPage.bindQhButtons(page, grid);
			break;
		case 1:
			// The fund group adds an image cell with id attention to its last row: its 4 funds
			// leave that row with one button plus the image.
			ImageView attention = new ImageView(context);
			attention.setId(R.id.attention);
			row.addView(attention, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			QitaPage.bindJjButtons(page, grid);
			break;
		case 2:
			QitaPage.bindSaButtons(page, grid);
			break;
		default:
			QitaPage.bindHszqButtons(page, grid);
			break;
		}
		return grid;
	}
}
