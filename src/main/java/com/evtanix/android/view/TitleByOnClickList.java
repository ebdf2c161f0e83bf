/*
 * A ListView of block titles whose BlockTitleAdapter is built in onFinishInflate. When a row is
 * clicked it writes that row's choice into the "_sp_hexin_table" preferences, then tells other
 * code about it. Rows whose sortOrder is not -1 are saved according to colorIndex, and then a
 * RequestMessage is sent through AppContext. Rows with sortOrder -1 are saved the same way, and
 * then the optional item-click listener and ClassicRequestListener are called. Some save helpers
 * build a newline-separated key=value order string from values stored earlier and store it next to
 * the title and index.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BlockTitleAdapter;
import com.evtanix.optimize.BlockTitleItem;
import com.evtanix.optimize.ClassicRequestListener;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 悬浮窗体中的标题列表的实现，listview的简单实现，处理onitemclick 功能
 */
public class TitleByOnClickList extends ListView implements
		AdapterView.OnItemClickListener {

	/**
	 * Created in onFinishInflate, so it is null until inflation finishes; onItemClick returns
	 * early and getAdapter returns null before then.
	 */
	private BlockTitleAdapter adapter;

	private LinearLayout viewGroup;

	/**
	 * Optional; only consulted for rows whose sortOrder is -1.
	 */
	private ClassicRequestListener zjlxListener;

	/**
	 * Optional; like zjlxListener, only called for rows whose sortOrder is -1.
	 */
	private com.evtanix.optimize.OnItemClickListener tcListener;

	/**
	 * The constructors only chain to the three-argument form; all setup waits for onFinishInflate.
	 */
	public TitleByOnClickList(Context context) {
		this(context, null);
	}

	public TitleByOnClickList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleByOnClickList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The divider colour comes from resources and is drawn 1 pixel high between title rows.
		this.setDivider(new ColorDrawable(getResources().getColor(
				R.color.popup_view_line_color)));
		this.setDividerHeight(1);
		// The adapter receives this list, and the same instance is kept in the field so clicks and
		// getAdapter use it.
		adapter = new BlockTitleAdapter(this);
		this.setAdapter(adapter);
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks with no adapter, an empty adapter, or a position past the end; for
		// example, with 3 items a click at position 3 is dropped.
		if (adapter == null || adapter.getCount() == 0
				|| adapter.getCount() <= position)
			return;
		Object obj = adapter.getItem(position);
		// Rows that are not BlockTitleItem are not handled.
		if (!(obj instanceof BlockTitleItem))
			return;
		BlockTitleItem item = ((BlockTitleItem) obj);
		// Copies the item's sortOrder, groupId, sectionIndex and colorIndex into locals; the later
		// branches choose by sortOrder and colorIndex.
		int stableId = item.sortOrder;
		int groupId = item.groupId;
		int index = item.sectionIndex;
		int marketType = item.colorIndex;
		if (stableId != -1) { // id为-1代表资金流向
			// colorIndex 5 stores the groupId as the page id instead of going through
			// dispatchSave.
			if (marketType == 5) {
				saveDbxgPage(groupId);
			} else {
				dispatchSave(stableId, item.title, index, marketType);

			}

			// The RequestMessage carrying the row's sortOrder is dispatched only after the
			// preferences above are written.
			RequestMessage packet = new RequestMessage(1, stableId, false);
			AppContext.dispatchEvent(packet);
		} else {

			// stableId is -1 here, but none of the save helpers write stableId, so only title and
			// index are stored.
			dispatchSave(stableId, item.title, index, marketType);
			if (tcListener != null) {
				// The listener receives -1 in place of an id, together with the title and selected
				// flag.
				tcListener.onItemClick(-1, item.title, item.selected);
			}
			if (zjlxListener != null) {
				// Passes groupId and sectionIndex to the classic request listener.
				zjlxListener.requestClassic(groupId, index);
			}
		}

	}

	/**
	 * Routes by colorIndex: 1, 2, 3 and 4 each pick one save helper, and any other value, 5
	 * included, writes nothing.
	 */
	private void dispatchSave(int stableId, String title, int index,
			int marketType) {
		switch (marketType) {
		case 1:
			saveZjlxOrder(stableId, title, index);
			break;
		case 2:
			saveMarketOrder(stableId, title, index);
			break;
		case 3:
			saveZjlxBankuaiOrder(stableId, title, index);
			break;
		case 4:
			saveBankuai(stableId, title, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Combines the stored sort order (default 0) and order-by id (default 34818) with the row
	 * index; with the defaults and index 7 the result is "sortorder=0\nmarketid=7\nsortid=34818".
	 * The method then stores that string, the title and the index.
	 */
	private void saveMarketOrder(int stableId, String title, int index) {
		int prefOrderda = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table",
				"market_sort_order_id", 0);
		int prefOrderM = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table",
				"market_order_by_id", 34818);
		StringBuffer marketOrder = new StringBuffer();
		marketOrder.append("sortorder=" + prefOrderda + "\n" + "marketid="
				+ index + "\n" + "sortid=" + prefOrderM);
		SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table", "marketOrder",
				marketOrder.toString());
		SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table", "market_name",
				title);
		SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "gg_market_id",
				index);
	}

	/**
	 * If "zjlx_gg_order_by" is missing or empty, it writes the defaults: the order string
	 * "sortorder=0\nsortid=34370", the dadanjingliang resource text as the name, id 34370 and
	 * select index 0. This method never writes "zjlx_gg_order_by", so the default branch runs on
	 * every call until something else sets that key.
	 */
	private void saveZjlxOrder(int stableId, String title, int index) {
		StringBuffer preStr = new StringBuffer();
		StringBuffer marketOrder = new StringBuffer();
		String zjlxggorderby = SharedPreferencesHelper.getString(getContext(),
				"_sp_hexin_table", "zjlx_gg_order_by");
		if (zjlxggorderby == null || zjlxggorderby.length() <= 0) {
			marketOrder.append("sortorder=0" + "\n" + "sortid=34370");
			preStr.append(getContext().getResources().getString(
					R.string.dadanjingliang));
			SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table",
					"zjlx_gg_name", preStr.toString());
			SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table",
					"zjlx_gg_order_by_id", 34370);
			SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table",
					"gg_dde_group1_select_index", 0);
		} else {
			// Otherwise it rebuilds the string from the stored index and id, with sortid first and
			// a trailing newline; for id 34370 and index 2 it gives "sortid=34370\nsortorder=2\n".
			int prefOrderda = SharedPreferencesHelper.getInt(getContext(),
					"_sp_hexin_table", "gg_dde_group1_select_index", 0);
			int prefOrderM = SharedPreferencesHelper.getInt(getContext(),
					"_sp_hexin_table", "zjlx_gg_order_by_id", 34370);
			marketOrder.append("sortid=" + prefOrderM + "\n" + "sortorder="
					+ prefOrderda + "\n");
		}
		// These three writes happen on both branches, so the order string, market title and index
		// are always refreshed.
		SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table", "zjlxGgOrder",
				marketOrder.toString());
		SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table",
				"zjlx_gg_market_name", title);
		SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "zjlx_gg_market_id",
				index);
	}

	/**
	 * Stores only the index and title; no order string is built for this colorIndex.
	 */
	private void saveBankuai(int stableId, String title, int index) {
		SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "gg_bankuai_id",
				index);
		SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table",
				"gg_bankuai_name", title);
	}

	/**
	 * Receives the row's groupId, not its sectionIndex.
	 */
	private void saveDbxgPage(int id) {
		SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "dbxg_page_id", id);
	}

	/**
	 * Works like saveZjlxOrder but with bankuai keys and default id 34385. The default branch
	 * writes the resource text into "zjlx_bankuai_order_by", the same key it checks, so later
	 * calls take the else branch once that text is non-empty.
	 */
	private void saveZjlxBankuaiOrder(int stableId, String title, int index) {
		StringBuffer preStr = new StringBuffer();
		StringBuffer marketOrder = new StringBuffer();
		String zjlxggorderby = SharedPreferencesHelper.getString(getContext(),
				"_sp_hexin_table", "zjlx_bankuai_order_by");
		if (zjlxggorderby == null || zjlxggorderby.length() <= 0) {
			marketOrder.append("sortorder=0" + "\n" + "sortid=34385" + "\n");
			preStr.append(getContext().getResources().getString(
					R.string.dadanjingliang));
			SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table",
					"zjlx_bankuai_order_by", preStr.toString());
			SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table",
					"zjlx_bankuai_order_by_id", 34385);
			SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table",
					"bankuai_dde_group1_select_index", 0);
		} else {
			int prefOrderda = SharedPreferencesHelper.getInt(getContext(),
					"_sp_hexin_table", "bankuai_dde_group1_select_index", 0);
			// When "zjlx_bankuai_order_by_id" is missing, the fallback here is 34370, not the
			// 34385 written by the default branch.
			int prefOrderM = SharedPreferencesHelper.getInt(getContext(),
					"_sp_hexin_table", "zjlx_bankuai_order_by_id", 34370);
			marketOrder.append("sortid=" + prefOrderM + "\n" + "sortorder="
					+ prefOrderda + "\n");
		}
		SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table",
				"zjlxBankuaiOrder", marketOrder.toString());
		SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table",
				"zjlx_gg_bankuai_name", title);
		SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "zjlx_gg_bankuai_id", index);
	}

	/**
	 * @return the adapter
	 */
	@Override
	public BlockTitleAdapter getAdapter() {
		// Returns the typed adapter field, so callers get BlockTitleAdapter without a cast; it is
		// null before inflation.
		return adapter;
	}

	public void setlViewGroup(LinearLayout viewGroup) {
		this.viewGroup = viewGroup;
	}

	/**
	 * @param listener
	 *            the zjlxListener to set
	 */
	public void setZjlxListener(ClassicRequestListener listener) {
		this.zjlxListener = listener;
	}

	public void setTcListeners(com.evtanix.optimize.OnItemClickListener listener) {
		this.tcListener = listener;
	}
}
