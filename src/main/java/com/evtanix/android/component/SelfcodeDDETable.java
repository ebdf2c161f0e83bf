/*
 * A DDE table for the user's own stocks, built on GGDdeTable. After inflation it registers with
 * AppContext.addFavorite, and selfStockChange then asks for an update if data is already shown.
 * request and requestUpdate send command 2246/1278 with parameters from buildRequestParams, which
 * combines a row window, the sort text from buildSortParams and marketid 9. receive turns a
 * QueryResponse into DdeTableData and posts it through uiHandler.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DdeTableData;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.SelfStockListener;
import com.evtanix.optimize.SelfcodeDdeTableRefresher;
import com.evtanix.optimize.CustomToast;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SelfcodeDDETable extends GGDdeTable implements SelfStockListener {

	private boolean guideShown = false;

	private int guideShowTimes = -1;

	public SelfcodeDDETable(Context context) {
		super(context);
	}

	public SelfcodeDDETable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelfcodeDDETable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onForeground() {
		// The sort text is rebuilt on every foreground, so a changed stored sort index applies to
		// the next request.
		buildSortParams();
		if (!guideShown) {
			// The stored count is read at most once per instance, with -1 marking not yet loaded.
			if (-1 == guideShowTimes) {
				guideShowTimes = SharedPreferencesHelper.getInt(getContext(),
						"_sp_new_showtimes", "dde_guide_showtimes", 0);
			}
			// The guide toast shows at most three times in total, because the counter is raised
			// and saved on each showing. guideShown limits it to once per instance. For example, a
			// stored 2 shows the toast and saves 3, and later instances see 3 and skip it.
			if (guideShowTimes < 3) {
				CustomToast.makeText(
						getContext(),
						getContext().getResources().getString(
								R.string.selfcode_dde_guide),
						2000, 0).show();
			}
			if (guideShowTimes < 3) {
				++guideShowTimes;
				SharedPreferencesHelper.putInt(getContext(), "_sp_new_showtimes",
						"dde_guide_showtimes", guideShowTimes);
			}
			guideShown = true;
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		AppContext.addFavorite(this);
	}

	private void requestUpdate() {
		// An update is sent only when data has already arrived and the instance id is not -1, and
		// it appends update=1 to the usual parameters.
		if (adapter != null && adapter.getData() != null) {
			int iid = getInstanceId();
			if (iid != -1) {
				AppContext.sendRequestWithFlags(2246, 1278, iid,
						buildRequestParams() + "\nupdate=1", true, false);
			}
		}
	}

	@Override
	protected void buildSortParams() {
		// The sort field is always 34370, and the order is the stored index, 0 by default. For
		// example, index 1 gives "sortid=34370\nsortorder=1\n".
		int selectIndex = SharedPreferencesHelper.getInt(getContext(), "_sp_hexin_table",
				"gg_dde_group1_select_index", 0);
		StringBuffer sb = new StringBuffer();
		sb.append("sortid=").append(34370).append("\n").append("sortorder=")
				.append(selectIndex).append("\n");
		sortParams = sb.toString();
	}

	@Override
	public void request() {
		AppContext.sendTextCommand(2246, 1278, getInstanceId(),
				buildRequestParams());
	}

	@Override
	protected String buildRequestParams() {
		StringBuilder sb = new StringBuilder();
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		int rowSize = 14;
		int startRow = 0;
		// adapter is dereferenced before its null check below, so it must already be set.
		DdeTableData ddeTableData = adapter.getData();
		if (ddeTableData != null && ddeTableData.rowCount > 0 && adapter != null) {
			// requestPosition picks the window. 0 starts at row 0, 1 starts five rows above the
			// first visible row, and 2 starts ten rows above it, both floored at 0. The end row is
			// capped at adapter.getCount() - 1.
			if (requestPosition == 0) {
				rowSize = Math.min(last + 10, adapter.getCount() - 1);
			} else if (requestPosition == 2) {
				startRow = first - 10;
				startRow = Math.max(startRow, 0);
				rowSize = Math.min(last + 5, adapter.getCount() - 1);
			} else if (requestPosition == 1) {
				startRow = first - 5;
				startRow = Math.max(startRow, 0);
				rowSize = Math.min(last + 10, adapter.getCount() - 1);
			} else {
				rowSize = 0;
			}
		}
		// This turns the end row into an inclusive count with a floor of 20. For example, with
		// position 1, first 12, last 25 and 100 rows, the start is 7, the end is 35, and the count
		// is 29. With no data, 14 - 0 + 1 = 15 is raised to 20.
		rowSize = Math.max(rowSize - startRow + 1, 20);
		sb.append("rowcount=").append(rowSize).append("\n");
		sb.append("startrow=").append(startRow).append("\n");
		sb.append(sortParams);
		sb.append("\nmarketid=").append(9);
		return sb.toString();
	}

	@Override
	public void receive(ResponseBase packet) {
		if (packet instanceof QueryResponse && columnIds != null) {
			QueryResponse listDataPacket = (QueryResponse) packet;
			int rowCount = listDataPacket.getRowCount();
			int columnCount = listDataPacket.getColumnCount();
			// fieldSize equals columnIds.length, so column i of texts and colors matches
			// columnIds[i]. A field missing its texts or colors leaves nulls and zeros in that
			// column.
			int fieldSize = columnIds.length;
			int[][] colors = new int[rowCount][fieldSize];
			String[][] texts = new String[rowCount][fieldSize];
			String[] rowTitles = listDataPacket.getColumnNames(); // 获取行标题。
			for (int i = 0; i < fieldSize && i < columnIds.length; i++) {
				int field = columnIds[i];

				String[] rawTexts = listDataPacket.getColumnData(field);
				int[] rawColors = listDataPacket.getColumnColors(field);
				if (rawTexts != null && rawColors != null) {
					for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
						// Each column array must hold at least rowCount entries, or this loop
						// throws ArrayIndexOutOfBoundsException.
						texts[rowIndex][i] = rawTexts[rowIndex];
						colors[rowIndex][i] = rawColors[rowIndex];
					}
				}
			}
			DdeTableData ddeTableData = new DdeTableData(this);
			ddeTableData.fieldIds = columnIds;
			ddeTableData.rowCount = rowCount;
			ddeTableData.columnCount = columnCount;
			ddeTableData.values = texts;
			ddeTableData.colors = colors;
			ddeTableData.rowTitles = rowTitles;
			// Extras 34056 and 34055 are read only when bits 12 to 14 of their type equal 2, and
			// the value is then cast to Integer. A null value gives 0; otherwise fixedCount and
			// startOffset are not assigned here.
			if ((listDataPacket.getExtraType(34056) & 0x7000) == (0x2 << 12)) {
				Object object = listDataPacket.getExtraData(34056);
				if (object != null) {
					ddeTableData.fixedCount = ((Integer) object).intValue();
				} else {
					ddeTableData.fixedCount = 0;
				}
			}
			if ((listDataPacket.getExtraType(34055) & 0x7000) == (0x2 << 12)) {
				Object object = listDataPacket.getExtraData(34055);
				if (object != null) {
					ddeTableData.startOffset = ((Integer) object).intValue();
				} else {
					ddeTableData.startOffset = 0;
				}
			}
			if (adapter != null) {
				// The sort field follows fullMode: 34370 in full mode, 34313 otherwise. With a
				// null adapter the data is built but never posted.
				if (adapter.fullMode) {
					sortFieldId = 34370;
				} else {
					sortFieldId = 34313;
				}
				uiHandler.post(new SelfcodeDdeTableRefresher(this, ddeTableData));
			}
		}

	}

	@Override
	public void onRemove() {
		super.onRemove();
		// Removal from favorites comes after the base cleanup and pairs with the addFavorite made
		// in onFinishInflate.
		AppContext.removeFavorite(this);
	}

	@Override
	public void selfStockChange(boolean isAdd, String noticeStr) {
		// Every add or remove triggers requestUpdate, whatever noticeStr holds.
		requestUpdate();

	}

	@Override
	public void syncSelfStockSuccess() {

	}

}
