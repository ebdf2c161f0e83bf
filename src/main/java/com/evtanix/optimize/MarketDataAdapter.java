/*
 * Binds the MarketData rows of a MarketTable to list items that show a name, a colored price and
 * one switchable value with its sign, over a trend background. Column ids are fixed numbers here.
 * When useSelectedColumn is set, the table's selected column decides which cell is read and
 * whether its sign is kept. setData also calls notifyDataSetChanged, so tasks that post new data
 * need no separate refresh.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.MarketTable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MarketDataAdapter extends BaseAdapter {

    final MarketTable table;

    private MarketData data;

    public boolean useSelectedColumn = false; // use secondary columns

    int emptyColor = 0xffffffff;

    String emptyText = "--";

    int itemLayout = R.layout.view_simple_table_item;

    String loadingText;

    public MarketDataAdapter(MarketTable table) {
        super();
        this.table = table;
        this.loadingText = table.getResources().getString(R.string.list_loading);
    }

    public void setData(MarketData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public MarketData getData() {
        return data;
    }

    /**
     * Uses totalCount when it is positive, so the list spans rows not yet loaded; otherwise it
     * uses rowCount, and 0 without data.
     */
    public int getCount() {

        int count = 0;
        if (data != null) {
            count = data.totalCount;
            if (count <= 0) {
                count = data.rowCount;
            }
        }
        return count;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * The row index is the position minus data.offset. Positions before the offset or past
     * rowCount keep the loading name and "--" values.
     */
    public View getView(int pos, View convertView, ViewGroup parent) {
        int count = -1;
        if (data != null) {
            // adjust for the row offset
            count = pos;
            if (data.offset > 0) {
                count -= data.offset;
            }
        } else {
            count = 0;
        }

        if (convertView == null) {
            convertView = View.inflate(table.getContext(), itemLayout, null);
        }

        // name
        TextView name = (TextView) convertView.findViewById(R.id.view_simple_table_item_name);
        String nameText = loadingText;
        if (data != null && count >= 0 && count < data.rowCount) {
            String text = data.getCellText(count, 55);
            // getCellText returns "--" when column 55 is absent, and that case keeps the loading
            // text instead of showing dashes as the name.
            if (!text.equals("--")) {
                nameText = text;
            }
        }
        name.setText(nameText != null ? nameText.replaceAll(" ", "") : nameText);

        // price
        int color = emptyColor;
        String priceText = emptyText;
        TextView price = (TextView) convertView.findViewById(R.id.view_simple_table_item_price);
        if (data != null && count >= 0 && count < data.rowCount) {
            color = data.getCellColor(count, 10);
            // The price text is shown as stored, with no formatting step, and its color comes from
            // the same column.
            priceText = data.getCellText(count, 10);

        }
        price.setTextColor(color);
        price.setText(priceText);

        // click background
        View bgView = convertView.findViewById(R.id.view_simple_table_item_background);

        // switchable value column
        String switchText0 = null, switchSign0 = "";
        String value = null;
        int columnId = 0;
        StringBuffer buf = new StringBuffer();
        if (data != null && count >= 0 && count < data.rowCount) {
            if (!useSelectedColumn) {
                columnId = 34818;
                value = data.getCellText(count, columnId);
                switchSign0 = StringUtils.splitSign(value, buf);
                switchText0 = buf.toString();
            } else {
                // When the selected id is 34818 or 10, the value is read from column 34387.
                // Otherwise it is read from the column id found in MarketTable.getColumnIds(table)
                // at the selected id.
                if (isBaseColumn(MarketTable.getSelectedColumnId(table))) {
                    value = data.getCellText(count, 34387);
                } else {
                    value = data.getCellText(count,
                        (Integer) MarketTable.getColumnIds(table).get(MarketTable.getSelectedColumnId(table)));
                }
                // The background uses the selected id, not the column actually read. Example:
                // selecting 10 reads 34387, and because 10 is a sign column the value is split and
                // gets a trend background.
                columnId = MarketTable.getSelectedColumnId(table);
                if (isSignColumn(MarketTable.getSelectedColumnId(table))) {
                    switchSign0 = StringUtils.splitSign(value, buf);
                    switchText0 = buf.toString();
                } else {
                    // For other selected ids the leading sign is dropped and the sign view stays
                    // empty.
                    StringBuffer nBuf = stripSign(value);
                    switchText0 = nBuf.toString();
                }
            }
        } else {
            columnId = 0;
            value = null;
        }

        TextView switchOne0 = (TextView) convertView.findViewById(R.id.view_simple_table_item_switch0);
        switchOne0.setText(switchText0 == null ? emptyText : switchText0);
        TextView sign0 = (TextView) convertView.findViewById(R.id.view_simple_table_item_sign0);
        sign0.setText(switchSign0 == null ? "" : switchSign0);

        // background
        int bg = getBackgroundRes(columnId, value);
        bgView.setBackgroundDrawable(table.getContext().getResources().getDrawable(bg));
        bgView.setOnClickListener(table);

        return convertView;
    }

    /**
     * Only sign columns get a trend background; every other column gets the normal background
     * whatever its value.
     */
    public int getBackgroundRes(int columnId, String value) {
        if (isSignColumn(columnId)) {
            return getTrendBackground(value);
        } else {
            return R.drawable.data_normal_bac;
        }
    }

    /**
     * Strips a trailing percent sign and compares the number with ±1e-7, so tiny values count as
     * flat. A null or unparsable value throws inside the try and keeps the normal background.
     */
    public int getTrendBackground(String percent) {
        int bg = R.drawable.data_normal_bac;
        float val = 0;
        try {
            if (percent != null && percent.endsWith("%")) {
                percent = percent.split("%")[0];
            }
            val = Float.parseFloat(percent);
            if (val > 1e-07F) {
                bg = R.drawable.data_raise_unsign_bac;
            } else if (val < -1e-07F) {
                bg = R.drawable.data_fall_unsign_bac;
            }
        } catch (Throwable e) {
        }
        return bg;
    }

    /**
     * Removes one leading plus or minus: "+1.20" gives "1.20" and "-3" gives "3". Null gives an
     * empty buffer, so the switch view shows blank rather than the empty text.
     */
    private StringBuffer stripSign(String text) {
        StringBuffer buf = new StringBuffer();
        buf.setLength(0);
        if (text != null) {
            try {
                if (text.startsWith("+") || text.startsWith("-")) {
                    buf.append(text.substring(1));
                } else {
                    buf.append(text);
                }
            } catch (Throwable e) {
                buf.setLength(0);
                buf.append(text);
            }
        }
        return buf;
    }

    // columns whose value carries a sign and gets a trend background
    private boolean isSignColumn(int columnId) {
        return columnId == 34818 || columnId == 34387
            || columnId == 49 || columnId == 48
            || columnId == 34311 || columnId == 10;
    }

    private boolean isBaseColumn(int columnId) {
        return columnId == 34818 || columnId == 10;
    }

}
