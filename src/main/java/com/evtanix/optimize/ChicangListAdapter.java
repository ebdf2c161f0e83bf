/*
 * Feeds a list view with the stock rows held by a ChicangSetTable, reading the table's stock list
 * and pending-delete list through its static accessors on every call. Each row shows a shortened
 * name, the code, editable quantity and cost price fields, and a remove flag whose clicks go to
 * the table itself. addItem and moveItem change the shared stock list and then refresh the view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ChicangSetTable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ChicangListAdapter extends BaseAdapter {

    /**
     * Owns both lists and also serves as the click listener for every row's remove flag.
     */
    final ChicangSetTable table;
    String emptyText = "--";
    /**
     * Shown as the name while the stock list is null; read once from resources in the constructor.
     */
    String loadingText;
    int layoutRes = R.layout.view_chicang_stock_list_item2;

    public ChicangListAdapter(ChicangSetTable table) {
        this.table = table;
        loadingText = table.getResources().getString(R.string.list_loading);
    }

    /**
     * Adds to the table's list directly, so that list must already exist.
     */
    public void addItem(StockItem2 item) {
        ChicangSetTable.getStockList(table).add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero rows rather than an error.
        return ChicangSetTable.getStockList(table) == null ? 0 : ChicangSetTable.getStockList(table).size();
    }

    @Override
    public Object getItem(int index) {
        return ChicangSetTable.getStockList(table).get(index);
    }

    @Override
    public long getItemId(int position) {
        return R.layout.view_touchinterceptor_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The click listener is attached only when a row is inflated; recycled rows keep the one
        // set here.
        if (convertView == null) {
            convertView = View.inflate(table.getContext(), layoutRes, null);
            CheckedTextView cb = (CheckedTextView) convertView.findViewById(R.id.view_touchinterceptor_removeflag);
            cb.setOnClickListener(table);
        }
        TextView name = (TextView) convertView
                .findViewById(R.id.view_touchinterceptor_stockname);
        String str = loadingText;

        if (ChicangSetTable.getStockList(table) != null) {
            str = ChicangSetTable.getStockList(table).get(position).name;
        }
        if (str != null) {
            str = str.replaceAll(" ", "");
        }

        // Spaces are stripped first, then names over five characters keep three: "中国 平安银行" becomes
        // "中国平安银行" (six) and shows as "中国平..".
        if (str != null && str.length() > 5) {
            str = str.substring(0, 3) + "..";
        }
        name.setText(str);
        name.setTextColor(ThemeManager.getColorValue(table.getContext(),
                R.color.text_dark_color));

        TextView code = (TextView) convertView
                .findViewById(R.id.view_touchinterceptor_stockcode);
        str = emptyText;
        if (ChicangSetTable.getStockList(table) != null) {
            str = ChicangSetTable.getStockList(table).get(position).code;
        }
        code.setText(str);
        code.setTextColor(ThemeManager.getColorValue(table.getContext(), R.color.hangqing_table_stockcode_color));

        EditText stockVolume = (EditText) convertView.findViewById(R.id.edit_stockvolume);
        str = emptyText;
        if (ChicangSetTable.getStockList(table) != null) {
            str = ChicangSetTable.getStockList(table).get(position).quantity;
            // Null or empty values clear the field, so a recycled row never shows the previous
            // stock's value; the cost price below works the same way.
            if (str != null && str.length() > 0)
                stockVolume.setText(str);
            else
                stockVolume.setText("");
        }

        EditText stockPrice = (EditText) convertView.findViewById(R.id.edit_stockprice);
        str = emptyText;
        if (ChicangSetTable.getStockList(table) != null) {
            str = ChicangSetTable.getStockList(table).get(position).costPrice;
            if (str != null && str.length() > 0)
                stockPrice.setText(str);
            else
                stockPrice.setText("");
        }
        CheckedTextView cb = (CheckedTextView) convertView
                .findViewById(R.id.view_touchinterceptor_removeflag);

        if (ChicangSetTable.getStockList(table) != null) {
            str = ChicangSetTable.getStockList(table).get(position).code;
            int size = ChicangSetTable.getDeleteStockList(table).size();
            cb.setChecked(false);
            if (size > 0) {
                // The flag is cleared first, so only a stock pending delete shows as checked.
                if (ChicangSetTable.getDeleteStockList(table).indexOf(str) >= 0)
                    cb.setChecked(true);
            }
        }

        // Drops any focus an edit field kept before the row is returned for display.
        convertView.clearFocus();
        return convertView;
    }

    /**
     * The target index applies after removal: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D]. The view
     * is refreshed even when from equals to.
     */
    public void moveItem(int from, int to) {
        if (from != to) {
            StockItem2 item = ChicangSetTable.getStockList(table).remove(from);
            ChicangSetTable.getStockList(table).add(to, item);
        }
        notifyDataSetChanged();
    }
}
