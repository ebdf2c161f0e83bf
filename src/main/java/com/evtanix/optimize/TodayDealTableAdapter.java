/*
 * Adapter that draws each row of the TodayDeal table as eight coloured text cells plus a buy or
 * sell icon. Row count and cell data are read from the TodayDeal's arrays on every call, so
 * refreshing the adapter shows whatever those arrays hold at that moment. Cell colours come from a
 * parallel colour array that is indexed the same way as the data.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.TodayDeal;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TodayDealTableAdapter extends BaseAdapter {
	final TodayDeal todayDeal;
	public TodayDealTableAdapter(TodayDeal todayDeal){
		super();
		this.todayDeal = todayDeal;
	}
	
	@Override
	public int getCount() {
		return TodayDeal.getTableData(todayDeal).length;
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
	public View getView(int pos, View view, ViewGroup viewgroup) {
		TextView textview = null;
		// A recycled row view is reused, and only a row shown for the first time inflates the
		// layout.
		if (view == null) {
			view = (LayoutInflater.from(todayDeal.getContext()).inflate(R.layout.view_result_table_item, null));
		}
		// Columns 0 to 7 are read by fixed index, so every data row and every colour row needs at
		// least eight entries.
		textview = (TextView) view.findViewById(R.id.result0);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][0], TodayDeal.getTableColors(todayDeal)[pos][0]);

		textview = (TextView) view.findViewById(R.id.result1);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][1], TodayDeal.getTableColors(todayDeal)[pos][1]);

		textview = (TextView) view.findViewById(R.id.result2);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][2], TodayDeal.getTableColors(todayDeal)[pos][2]);

		textview = (TextView) view.findViewById(R.id.result3);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][3], TodayDeal.getTableColors(todayDeal)[pos][3]);

		textview = (TextView) view.findViewById(R.id.result4);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][4], TodayDeal.getTableColors(todayDeal)[pos][4]);

		textview = (TextView) view.findViewById(R.id.result5);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][5], TodayDeal.getTableColors(todayDeal)[pos][5]);

		textview = (TextView) view.findViewById(R.id.result6);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][6], TodayDeal.getTableColors(todayDeal)[pos][6]);

		textview = (TextView) view.findViewById(R.id.result7);
		setCellText(textview, TodayDeal.getTableData(todayDeal)[pos][7], TodayDeal.getTableColors(todayDeal)[pos][7]);

		ImageView imageview = (ImageView) view.findViewById(R.id.buysale_image);

		// Column 2's colour picks the icon: if it resolves to the theme's new_blue value the sale
		// icon is shown, and any other colour gives the buy icon.
		boolean isSale = StringUtils.getColor(TodayDeal.getTableColors(todayDeal)[pos][2], todayDeal.getContext()) == ThemeManager.getColorValue(todayDeal.getContext(),
				R.color.new_blue);
		if (isSale) {
			imageview.setImageResource(ThemeManager.getDrawableResource(todayDeal.getContext(), R.drawable.weituo_withdrawals_sale_icon));
		} else {
			imageview.setImageResource(ThemeManager.getDrawableResource(todayDeal.getContext(), R.drawable.weituo_withdrawals_buy_icon));
		}
		return view;
	}
	
	/**
	 * Sets the text and the colour resolved from its id, and skips any cell whose view the layout
	 * lacks.
	 */
	private void setCellText(TextView t, String text, int colorid) {
		if (t != null) {
			t.setText(text);
			t.setTextColor(StringUtils.getColor(colorid, todayDeal.getContext()));
		}
	}
}
