/*
 * Binds a MarketBaseData snapshot to the list rows of a MarketTableBase. Each row shows a name, a
 * colored price and one switchable value with its sign split off. The table supplies the column
 * ids, the value formatting, the context and the click listener, while the data object answers
 * cell lookups by row and column id. setData only swaps the reference, so a caller must then call
 * notifyDataSetChanged, as MarketBaseUpdateTask does. Positions not covered by the loaded rows
 * render as placeholders.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.MarketTableBase;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MarketBaseAdapter extends BaseAdapter {

    final MarketTableBase table;

    private MarketBaseData data;

    public boolean useAltColumns = false; // use secondary columns

    int emptyColor = 0xffffffff;

    String emptyText = "--";

    int itemLayout = R.layout.view_simple_table_item;

    String loadingText;

    public MarketBaseAdapter(MarketTableBase table) {
        super();
        this.table = table;
        this.loadingText = table.getResources().getString(R.string.list_loading);
    }

    public void setData(MarketBaseData data) {
        this.data = data;
    }

    public MarketBaseData getData() {
        return data;
    }

    /**
     * Reports totalCount when it is positive, so the list can be longer than the rows loaded so
     * far. Otherwise it falls back to rowCount, and it returns 0 while no data is set.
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
     * Maps the list position to a row of the loaded window by subtracting data.offset. Example:
     * with offset 40 and rowCount 20, position 45 reads row 5, while position 10 gives -30 and
     * renders the loading name with "--" values. With no data the index is 0, but every range
     * check fails on the null data, so the row shows placeholders.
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
            nameText = data.getCellText(count, table.getNameColumnId());
        }
        name.setText(nameText != null ? nameText.replaceAll(" ", "") : nameText);

        // price
        int color = emptyColor;
        String priceText = emptyText;
        TextView price = (TextView) convertView.findViewById(R.id.view_simple_table_item_price);
        if (data != null && count >= 0 && count < data.rowCount) {
            color = data.getCellColor(count, table.getPriceColumnId());
            priceText = data.getCellText(count, table.getPriceColumnId());
            priceText = table.formatValue(priceText, table.getPriceColumnId());
        }
        price.setTextColor(color);
        price.setText(priceText);

        // switchable value column
        String switchText0 = null, switchSign0 = "";
        String value = null;
        StringBuffer buf = new StringBuffer();
        if (data != null && count >= 0 && count < data.rowCount) {
            if (!useAltColumns) {
                value = data.getCellText(count, table.getDefaultColumnId());
                value = table.formatValue(value, table.getDefaultColumnId());
                // The string returned by splitSign fills the sign view and what it appends to buf
                // fills the switch view. value itself stays whole for the background choice below.
                switchSign0 = StringUtils.splitSign(value, buf);
                switchText0 = buf.toString();
            } else {
                value = data.getCellText(count, table.getAltColumnId());
                value = table.formatValue(value, table.getAltColumnId());
                switchSign0 = StringUtils.splitSign(value, buf);
                switchText0 = buf.toString();
            }
        } else {
            value = null;
        }

        TextView switchOne0 = (TextView) convertView.findViewById(R.id.view_simple_table_item_switch0);
        switchOne0.setText(switchText0 == null ? emptyText : switchText0);
        TextView sign0 = (TextView) convertView.findViewById(R.id.view_simple_table_item_sign0);
        sign0.setText(switchSign0 == null ? "" : switchSign0);

        // click background
        View bgView = convertView.findViewById(R.id.view_simple_table_item_background);
        // The background is set on every bind, so a recycled row never keeps the previous row's
        // trend background.
        bgView.setBackgroundDrawable(table.getContext().getResources().getDrawable(getTrendBackground(value)));
        bgView.setOnClickListener(table);

        return convertView;
    }

    /**
     * Strips a trailing percent sign and parses the rest. A value above 1e-7 picks the rise
     * background, below -1e-7 the fall background, and anything in between or unparsable the
     * normal one. Example: "2.35%" gives 2.35 and the rise background, while "--" throws inside
     * the try and keeps the normal background.
     */
    private int getTrendBackground(String percent) {
        int bg = R.drawable.data_normal_bac;
        if (percent != null) {
            try {
                float val = 0;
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
        }
        return bg;
    }
}
