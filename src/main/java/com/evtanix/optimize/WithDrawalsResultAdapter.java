/*
 * List adapter for the withdrawal results that keeps its own text and colour grids, set from
 * outside with setTexts and setColors. Each row shows a buy or sale icon chosen from column 6,
 * plus eight cells coloured from the matching colour row. Setting the grids does not refresh the
 * list; notifyDataSetChanged has to follow.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.WithDrawalsCommon;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WithDrawalsResultAdapter extends BaseAdapter {

	final WithDrawalsCommon common;
	
	private String[][] texts;//cell text data
	private int[][] colors;//cell color data
	
	public WithDrawalsResultAdapter(WithDrawalsCommon common) {
		this.common = common;
		// Starts as an empty grid, so getCount is 0 before any data arrives; colors starts null
		// and must be set before any row is drawn.
		texts = new String[0][0];
	}

	@Override
	public int getCount() {
		// A null grid passed to setTexts also counts as zero rows.
		return texts == null ? 0 : texts.length;//number of rows
	}
	
	public void setTexts(String[][] texts) {
		this.texts = texts;
	}
	
	public void setColors(int[][] colors) {
		this.colors = colors;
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
		View itemView = convertView;
		if (itemView == null) {
			itemView = LayoutInflater.from(common.getContext()).inflate(R.layout.view_result_table_item, null);
		}
		final ImageView imageView = (ImageView) itemView.findViewById(R.id.buysale_image);
		// Rows whose column 6 contains 买 get the buy icon; any other text gets the sale icon.
		if (texts[position][6].contains("买")) {
			imageView.setImageDrawable(common.getResources().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
		} else{
			imageView.setImageDrawable(common.getResources().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
		}
		// Both grids need at least eight columns in each displayed row, and colors at least as
		// many rows as texts.
		bindCell((TextView) itemView.findViewById(R.id.result0), texts[position][0], colors[position][0]);
		bindCell((TextView) itemView.findViewById(R.id.result1), texts[position][1], colors[position][1]);
		bindCell((TextView) itemView.findViewById(R.id.result2), texts[position][2], colors[position][2]);
		bindCell((TextView) itemView.findViewById(R.id.result3), texts[position][3], colors[position][3]);
		bindCell((TextView) itemView.findViewById(R.id.result4), texts[position][4], colors[position][4]);
		bindCell((TextView) itemView.findViewById(R.id.result5), texts[position][5], colors[position][5]);
		bindCell((TextView) itemView.findViewById(R.id.result6), texts[position][6], colors[position][6]);
		bindCell((TextView) itemView.findViewById(R.id.result7), texts[position][7], colors[position][7]);
		return itemView;
	}

	private void bindCell(TextView textView, String text, int color) {
		if (textView != null) {
			textView.setText(text);
			textView.setTextColor(color);
		}
	}
}
