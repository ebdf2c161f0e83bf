/*
 * List adapter for history query results that holds no data itself. It reads the row texts and
 * colours from the WeituoHistoryWeituoQueryCommon on every call, so it always shows that object's
 * current arrays. Each row fills eight cells: column i goes to view resultI, together with the
 * matching colour.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HistoryResultAdapter extends BaseAdapter {

	final WeituoHistoryWeituoQueryCommon common;
	
	public HistoryResultAdapter(WeituoHistoryWeituoQueryCommon common) {
		this.common = common;
	}

	@Override
	public int getCount() {
		// One list row per row of the result array; the colour array must have at least as many
		// rows.
		return WeituoHistoryWeituoQueryCommon.getResultData(common).length;//number of rows
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed, so callers index the common's arrays by position
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			// A recycled row is reused as is; inflating with no parent means the layout root's own
			// layout params are not applied.
			itemView = LayoutInflater.from(common.getContext()).inflate(R.layout.view_result_table_item, null);
		}
		// Every cell is rebound on each call, so a recycled row keeps none of its old text; both
		// arrays need at least eight columns per row.
		bindCell((TextView) itemView.findViewById(R.id.result0), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][0], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][0]);
		bindCell((TextView) itemView.findViewById(R.id.result1), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][1], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][1]);
		bindCell((TextView) itemView.findViewById(R.id.result2), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][2], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][2]);
		bindCell((TextView) itemView.findViewById(R.id.result3), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][3], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][3]);
		bindCell((TextView) itemView.findViewById(R.id.result4), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][4], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][4]);
		bindCell((TextView) itemView.findViewById(R.id.result5), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][5], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][5]);
		bindCell((TextView) itemView.findViewById(R.id.result6), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][6], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][6]);
		bindCell((TextView) itemView.findViewById(R.id.result7), WeituoHistoryWeituoQueryCommon.getResultData(common)[position][7], WeituoHistoryWeituoQueryCommon.getColorData(common)[position][7]);
		return itemView;
	}
	
	private void bindCell(TextView textView, String text, int color) {
		// A layout without a given result view just skips that cell.
		if (textView != null) {
			textView.setText(text);
			textView.setTextColor(color);
		}
	}

}
