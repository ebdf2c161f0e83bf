/*
 * Configures a draggable-column table for one fixed frame and page: getBaseDataCollect supplies
 * the ids, columns and titles that the base table builds its request from, and getTitleStruct puts
 * an edit button in the bottom view. The container stays registered with AppContext from inflation
 * until onRemove. Each self-stock change or successful sync sends the rows' request again, but
 * only once a model exists.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BaseDataCollect;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.SelfCodeClickListener;
import com.evtanix.optimize.SelfStockListener;
import com.evtanix.optimize.ViewFactory;

/**
 * 自选股表格(页面 2201)：按用户自选股的顺序显示名称、最新价、涨跌、涨幅，
 * 点击行打开个股(2205)，标题栏"编辑"打开自选股编辑(2228)。
 * 自选股增删后重新请求。
 */
public class HangQingSelfCodeTableContainer extends ColumnDragableTable implements
		ComponentContainer, SelfStockListener {

	/** 自选股表格的请求 frame / page */
	private static final int FRAME_ID = 2201;
	private static final int PAGE_ID = 1254;

	/** 列：名称、最新、涨跌(34387，HongKongStockTable.ZHANGDIE)、涨幅(34818，AmericanStockTable.ZHANGFU)、代码 */
	private static final int[] COLUMN_IDS = { 55, 10, 34387, 34818, 4 };
	private static final String[] COLUMN_TITLES = { "名称", "最新", "涨跌", "涨幅", "代码" };

	public HangQingSelfCodeTableContainer(Context context) {
		super(context);
	}

	public HangQingSelfCodeTableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Paired with removeFavorite in onRemove, like SelfcodeDDETable.
		AppContext.addFavorite(this);
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		BaseDataCollect collect = new BaseDataCollect();
		// ctrlId and mainType both take the frame id; subType takes the page id.
		collect.pageType = PAGE_TYPE_GG;
		collect.ctrlId = FRAME_ID;
		collect.mainType = FRAME_ID;
		collect.subType = PAGE_ID;
		collect.columnIds = COLUMN_IDS;
		collect.columnTitles = COLUMN_TITLES;
		// With this empty default and the empty string from getExtrRequestStr, the table adds no
		// request text of its own.
		collect.defaultRequestStr = "";
		return collect;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public String getExtrRequestStr(boolean isUseCache) {
		return "";
	}

	@Override
	public void onRemove() {
		AppContext.removeFavorite(this);
		// Unregistering before the base teardown means no self-stock callback reaches the table
		// while it is being removed.
		super.onRemove();
	}

	@Override
	public void selfStockChange(boolean isAdd, String code) {
		// Any add or remove asks for the rows again; before the first foreground there is nothing
		// to refresh.
		if (getModel() != null) {
			requestNow();
		}
	}

	@Override
	public void syncSelfStockSuccess() {
		// A finished sync follows the same rule: no request until the table has a model.
		if (getModel() != null) {
			requestNow();
		}
	}

	/** Sends the rows' request at once, as the table's scrolling does; request() only buffers it for the page's next send. */
	private void requestNow() {
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), getRequestText(false));
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		View edit = ViewFactory.createTextButton(getContext(), "编辑");
		// The click listener is given this container, so the edit action has the table to work
		// with.
		edit.setOnClickListener(new SelfCodeClickListener(this));
		config.setBottomView(edit);
		return config;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}
}
