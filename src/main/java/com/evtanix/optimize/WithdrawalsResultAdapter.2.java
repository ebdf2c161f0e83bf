/*
 * List adapter for a table of withdrawal results, where each row is an array of at least eight
 * strings shown in eight text views of one item layout. Rows come in through setRows and start as
 * an empty array. getView colours every cell of a row from column 6: red with the buy icon when it
 * contains "买", blue with the sale icon otherwise. getItem returns null and getItemId returns 0,
 * so items and ids are not exposed.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WithdrawalsResultAdapter extends BaseAdapter {
    final WithDrawalsHK withdrawals;

    /**
     * Each inner array needs indices 0 to 7, because getView reads all of them for its row.
     */
    private String[][] rows;

    /**
     * Stored by setColors; getView does not read it.
     */
    private int[][] colors;

    public WithdrawalsResultAdapter(WithDrawalsHK withDrawalsHK) {
        withdrawals = withDrawalsHK;
        rows = new String[0][0];
    }

    @Override
    public int getCount() {
        // setRows may store null, and this treats that as zero rows.
        if (null == rows) {
            return 0;
        }
        return rows.length;
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    public void setRows(String[][] rows) {
        this.rows = rows;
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
    public View getView(int pos, View view, ViewGroup parent) {
        // A recycled view is reused as it is; every cell is rewritten below, so no text or colour
        // from its previous row remains.
        if (null == view) {
            view = LayoutInflater.from(withdrawals.getContext())
                    .inflate(R.layout.view_result_table_item, null);
        }
        ImageView statusImg = (ImageView) view.findViewById(R.id.buysale_image);
        // One of the two branches below always replaces this default colour.
        int textColor = ThemeManager.getColorValue(withdrawals.getContext(),
                R.color.new_while);
        // The check uses contains, so any column 6 text with that character anywhere in it counts
        // as a buy row.
        if (rows[pos][6].contains("买")) {
            statusImg.setImageDrawable(withdrawals.getResources().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
            textColor = ThemeManager.getColorValue(withdrawals.getContext(),
                    R.color.new_red);
        } else {
            statusImg.setImageDrawable(withdrawals.getResources().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
            textColor = ThemeManager.getColorValue(withdrawals.getContext(),
                    R.color.new_blue);
        }
        TextView result0 = (TextView) view.findViewById(R.id.result0);
        bindCell(result0, rows[pos][0], textColor);
        TextView result1 = (TextView) view.findViewById(R.id.result1);
        bindCell(result1, rows[pos][1], textColor);
        TextView result2 = (TextView) view.findViewById(R.id.result2);
        bindCell(result2, rows[pos][2], textColor);
        TextView result3 = (TextView) view.findViewById(R.id.result3);
        bindCell(result3, rows[pos][3], textColor);
        TextView result4 = (TextView) view.findViewById(R.id.result4);
        bindCell(result4, rows[pos][4], textColor);
        TextView result5 = (TextView) view.findViewById(R.id.result5);
        bindCell(result5, rows[pos][5], textColor);
        TextView result6 = (TextView) view.findViewById(R.id.result6);
        bindCell(result6, rows[pos][6], textColor);
        TextView result7 = (TextView) view.findViewById(R.id.result7);
        bindCell(result7, rows[pos][7], textColor);
        return view;
    }

    /**
     * A null text view is skipped, so a layout lacking one of the result ids leaves that cell out
     * instead of throwing.
     */
    private void bindCell(TextView textView, String text, int color) {
        if (null != textView) {
            textView.setText(text);
            textView.setTextColor(color);
        }
    }

}
