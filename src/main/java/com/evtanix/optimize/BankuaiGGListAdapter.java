/*
 * Turns a BankuaiGGTableData snapshot into list rows, each showing a name, code, price and change
 * cell looked up by column id. The list length comes from the snapshot's totalCount. getView
 * shifts each list position back by the snapshot offset to find the row inside the loaded window,
 * so positions outside that window show loading text or placeholders. setData only swaps the
 * snapshot; the caller must then call notifyDataSetChanged, as BankuaiTableUpdater does.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BankuaiGGListAdapter extends BaseAdapter {

    final HangQingBankuaiGGTable table;
    private BankuaiGGTableData data;
    public boolean enabled = false;
    int defaultColor = -1;
    String placeholder = "--";
    int itemLayoutId = R.layout.view_bankuai_gg_list_item;
    String loadingText;

    public BankuaiGGListAdapter(HangQingBankuaiGGTable table) {
        this.table = table;
        this.loadingText = table.getResources().getString(R.string.list_loading);
    }

    @Override
    public int getCount() {
        if (this.data == null) {
            return 0;
        }
        // A positive totalCount wins, so the list can be longer than the loaded window; with
        // totalCount 0 and rowCount 20 the list shows 20 rows.
        int count = this.data.totalCount;
        if (count <= 0) {
            count = this.data.rowCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;

        // Adjust position by data offset
        if (this.data != null) {
            int offset = this.data.offset;
            // Maps the list position into the loaded window: with offset 40, position 45 reads row
            // 5, while position 10 becomes -30 and fails every range check below, so it shows
            // placeholders.
            if (offset > 0) {
                position -= offset;
            }
        } else {
            position = 0;
        }

        // Reuses a recycled row view when one is given; otherwise it inflates itemLayoutId without
        // attaching it to the parent.
        if (convertView == null) {
            Context ctx = this.table.getContext();
            itemView = View.inflate(ctx, this.itemLayoutId, null);
        } else {
            itemView = convertView;
        }

        // Stock name (column 55)
        TextView nameView = (TextView) itemView.findViewById(R.id.name);
        String defaultName = this.loadingText;
        String stockName = defaultName;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            stockName = this.data.getText(position, 55);
            // getText returns "--" for a missing column, and that is replaced by the loading text
            // so an unloaded name shows that text instead.
            if (stockName == null || stockName.equals("--")) {
                stockName = defaultName;
            }
        }
        if (stockName != null) {
            // Removes every space character from the name before display.
            stockName = stockName.replaceAll(" ", "");
        }
        if (nameView != null) {
            nameView.setText(stockName);
            nameView.setTextColor(ThemeManager.getColorValue(table.getContext(), R.color.text_dark_color));
        }

        // Stock code (column 4)
        TextView codeView = (TextView) itemView.findViewById(R.id.code);
        int codeColor = this.defaultColor;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            codeColor = this.data.getColor(position, 4);
        }
        String stockCode = this.placeholder;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            stockCode = this.data.getText(position, 4);
        }
        if (codeView != null) {
            codeView.setTextColor(ThemeManager.getColorValue(table.getContext(), R.color.hangqing_table_stockcode_color));
            codeView.setText(stockCode);
        }

        // Current price column (column 10)
        TextView priceView = (TextView) itemView.findViewById(R.id.new_price);
        int priceColor = this.defaultColor;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            priceColor = this.data.getColor(position, 10);
        }
        String priceText = this.placeholder;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            priceText = this.data.getText(position, 10);
        }
        if (priceView != null) {
            // The price and change colors come from the per-cell color through
            // StringUtils.getColor, while the name and code use fixed theme colors.
            priceView.setTextColor(StringUtils.getColor(priceColor, table.getContext()));
            priceView.setText(priceText);
        }

        // Change percent column (column 34818)
        TextView changeView = (TextView) itemView.findViewById(R.id.zhangfu);
        int changeColor = this.defaultColor;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            changeColor = this.data.getColor(position, 34818);
        }
        String changeText = this.placeholder;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            changeText = this.data.getText(position, 34818);
        }
        if (changeView != null) {
            changeView.setTextColor(StringUtils.getColor(changeColor, table.getContext()));
            changeView.setText(changeText);
        }

        return itemView;
    }

    public BankuaiGGTableData getData() {
        return this.data;
    }

    /**
     * Only replaces the reference; rows redraw after notifyDataSetChanged.
     */
    public void setData(BankuaiGGTableData data) {
        this.data = data;
    }
}
