/*
 * Renders one row per entry of the query's text matrix, and takes colors for that row from the
 * value matrix at the same position. The row count comes from the text matrix length and getView
 * reads both matrices by position. So the value matrix needs at least as many rows and eight
 * columns, and each text row needs ten columns. getItem returns null and getItemId 0, so rows are
 * identified only by position.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HistoryQueryAdapter extends BaseAdapter {

	final WeituoHistoryQuery query;

	public HistoryQueryAdapter(WeituoHistoryQuery query) {
		this.query = query;
	}

	@Override
	public int getCount() {
		return WeituoHistoryQuery.getTextMatrix(query).length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused as they are, since every cell below is rewritten on each call.
		if(convertView==null){
			convertView = LayoutInflater.from(query.getContext()).inflate(R.layout.view_result_table_item, null);
		}
				
		// Text columns 0, 1 and 9 use this theme text color; columns 2 to 7 take their color from
		// the value matrix.
		int textColor = ThemeManager.getColorValue(query.getContext(), R.color.text_light_color);
		
		ImageView buysaleImg = (ImageView) convertView.findViewById(R.id.buysale_image);
		// 第三列颜色为蓝色时显示卖出图标，否则显示买入图标
		if (StringUtils.getColor(WeituoHistoryQuery.getValueMatrix(query)[position][2], query.getContext()) == ThemeManager.getColorValue(query.getContext(), R.color.new_blue)) {
			buysaleImg.setImageResource(ThemeManager.getDrawableResource(query.getContext(), R.drawable.weituo_withdrawals_sale_icon));
		} else {
			buysaleImg.setImageResource(ThemeManager.getDrawableResource(query.getContext(), R.drawable.weituo_withdrawals_buy_icon));
		}
		setCellText((TextView) convertView.findViewById(R.id.result0), WeituoHistoryQuery.getTextMatrix(query)[position][0], textColor);
		setCellText((TextView) convertView.findViewById(R.id.result1), WeituoHistoryQuery.getTextMatrix(query)[position][1], textColor);
		// Text column 9 fills view result8, so text and view indexes diverge here; text column 8
		// is not placed in any view.
		setCellText((TextView) convertView.findViewById(R.id.result8), WeituoHistoryQuery.getTextMatrix(query)[position][9], textColor);
		
		setCellText((TextView) convertView.findViewById(R.id.result2), WeituoHistoryQuery.getTextMatrix(query)[position][2], WeituoHistoryQuery.getValueMatrix(query)[position][2]);
		setCellText((TextView) convertView.findViewById(R.id.result3), WeituoHistoryQuery.getTextMatrix(query)[position][3], WeituoHistoryQuery.getValueMatrix(query)[position][3]);
		setCellText((TextView) convertView.findViewById(R.id.result4), WeituoHistoryQuery.getTextMatrix(query)[position][4], WeituoHistoryQuery.getValueMatrix(query)[position][4]);
		setCellText((TextView) convertView.findViewById(R.id.result5), WeituoHistoryQuery.getTextMatrix(query)[position][5], WeituoHistoryQuery.getValueMatrix(query)[position][5]);
		setCellText((TextView) convertView.findViewById(R.id.result6), WeituoHistoryQuery.getTextMatrix(query)[position][6], WeituoHistoryQuery.getValueMatrix(query)[position][6]);
		setCellText((TextView) convertView.findViewById(R.id.result7), WeituoHistoryQuery.getTextMatrix(query)[position][7], WeituoHistoryQuery.getValueMatrix(query)[position][7]);
		
		return convertView;
	}

	/**
	 * Skips a null view, so a layout without the given id leaves the row unchanged; the int color
	 * is resolved through StringUtils.getColor, the same conversion used for the buy/sell icon
	 * test.
	 */
	private void setCellText(TextView tv, String text, int color) {
		if (tv != null) {
			tv.setText(text);
			tv.setTextColor(StringUtils.getColor(color, query.getContext()));
		}
	}
}
