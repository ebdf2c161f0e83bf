/*
 * Adapter that draws TodayWeituo rows into the result-table item layout, filling only as many
 * cells as the layout ids, the data row and the colour row all allow. The buy or sell icon is
 * first picked from column 2's colour. The text in column 6 then overrides that choice when it
 * names a buy or a sale. Data is read from the TodayWeituo arrays on each call, so refreshing the
 * adapter shows their current contents.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.TodayWeituo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TodayWeituoTableAdapter extends BaseAdapter {
	final TodayWeituo todayWeituo;
	public TodayWeituoTableAdapter(TodayWeituo todayWeituo){
		super();
		this.todayWeituo = todayWeituo;
	}
	
	@Override
	public int getCount() {
		// A null data array counts as zero rows, so the list can be shown before any data arrives.
		if (TodayWeituo.getTableData(todayWeituo) == null) {
			return 0;
		} else {
			return TodayWeituo.getTableData(todayWeituo).length;
		}
	}
	
	@Override
	public Object getItem(int position) {
		// With no data, Integer 0 is returned as a placeholder item instead of a row.
		if (TodayWeituo.getTableData(todayWeituo) == null || TodayWeituo.getTableData(todayWeituo).length == 0) {
			return Integer.valueOf(0);
		} else {
			return TodayWeituo.getTableData(todayWeituo)[position];
		}
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
		TextView textview = null;
		if (view == null) {
			view = (LayoutInflater.from(todayWeituo.getContext()).inflate(R.layout.view_result_table_item, null));
		}

		ImageView imageview = (ImageView) view.findViewById(R.id.buysale_image);
		// 检查用户委托信息的个数和是否在预取的集合范围内
		if (view != null) {
			// The loop stops at the shortest of the three lengths: with 8 result ids and a 7-cell
			// row, only cells 0 to 6 are filled.
			for (int i = 0; i < TodayWeituo.getResultIds().length && i < TodayWeituo.getTableData(todayWeituo)[pos].length && i < TodayWeituo.getTableColors(todayWeituo)[pos].length; i++) {
				textview = (TextView) view.findViewById(TodayWeituo.getResultIds()[i]);

				setCellText(textview, TodayWeituo.getTableData(todayWeituo)[pos][i], TodayWeituo.getTableColors(todayWeituo)[pos][i]);
				// Column 2's colour picks the icon: new_blue gives the sale icon, and any other
				// colour gives the buy icon.
				boolean isSale = StringUtils.getColor(TodayWeituo.getTableColors(todayWeituo)[pos][2], todayWeituo.getContext()) == ThemeManager.getColorValue(
						todayWeituo.getContext(), R.color.new_blue);
				if (isSale) {
					imageview.setImageResource(ThemeManager.getDrawableResource(todayWeituo.getContext(),
							R.drawable.weituo_withdrawals_sale_icon));
				} else {
					imageview.setImageResource(ThemeManager.getDrawableResource(todayWeituo.getContext(),
							R.drawable.weituo_withdrawals_buy_icon));
				}
			}
			// Column 6 text takes precedence over the colour: text containing 买入 (buy) sets the
			// buy icon and text containing 卖出 (sell) sets the sale icon, while other text keeps
			// the colour-based choice. Rows need at least seven cells here.
			if (TodayWeituo.getTableData(todayWeituo)[pos][6].contains("买入")) {
				imageview.setImageResource(ThemeManager.getDrawableResource(todayWeituo.getContext(),
						R.drawable.weituo_withdrawals_buy_icon));
			} else if (TodayWeituo.getTableData(todayWeituo)[pos][6].contains("卖出")) {
				imageview.setImageResource(ThemeManager.getDrawableResource(todayWeituo.getContext(),
						R.drawable.weituo_withdrawals_sale_icon));
			}
		}
		return view;
	}
	
	private void setCellText(TextView t, String text, int colorid) {
		if (t != null) {
			t.setText(text);
			t.setTextColor(StringUtils.getColor(colorid, todayWeituo.getContext()));
		}
	}
}
