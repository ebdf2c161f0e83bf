/*
 * A list adapter for the index-futures table. List position 1 is a fixed, disabled header row
 * whose label switches with showPercent. Every other position maps to a StockIndexFuturesData row
 * and shows a name, a coloured price, and a signed change value in the column chosen by
 * showPercent. The field ids come from the owning StockIndexFuturesTable, and resolveBackground
 * turns the change value into a rise, fall or normal background.
 */
package com.evtanix.optimize;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.StockIndexFuturesTable;
import com.evtanix.android.component.TableHeader;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 股指期货适配器
 * 
 */

public class StockIndexFuturesAdapter extends BaseAdapter {
    
    final StockIndexFuturesTable table;
    private StockIndexFuturesData data;
    /**
     * Price colour used when no data row is available.
     */
    int defaultColor = Color.WHITE;
    String loadingText;
    String emptyText = "--";
    public boolean showPercent;
    int itemLayout;
    
    public StockIndexFuturesAdapter(StockIndexFuturesTable table) {
        super();
        // Row layout; getView looks up its name, price, switch0, sign0 and background views by id.
        this.itemLayout = R.layout.view_simple_table_item;
        this.table = table;
        this.loadingText = table.getResources().getString(R.string.list_loading);
    }
    
    public void setData(StockIndexFuturesData data) {
        this.data = data;
    }
    
    public StockIndexFuturesData getData() {
        return this.data;
    }
    
    @Override
    public boolean isEnabled(int position) {
        // Position 1 is the header row inflated in getView, so it is made non-selectable.
        if (position == 1) {
            return false;
        }
        return true;
    }

    @Override
    public int getCount() {
        // The full total is preferred when positive; otherwise the loaded row count is used. With
        // neither set, the list is empty.
        int count = 0;
        if (this.data != null) {
            count = this.data.totalRows;
            if (count <= 0) {
                count = this.data.rowCount;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 1) {
            // The header is inflated fresh on every call and ignores convertView, so a recycled
            // item row is never reused as the header.
            convertView = View.inflate(this.table.getContext(), R.layout.stock_index_futures_table_head, null);
            TextView orderName = (TextView) convertView.findViewById(R.id.order_name);
            if (!showPercent) {
                orderName.setText("涨幅");
            } else {
                orderName.setText("涨跌");
            }
        } else {
           
            int index = 0;
            if (this.data != null) {
                // List position is shifted back by headerOffset when that is positive.
                index = data.headerOffset > 0 ? (position - data.headerOffset) : position;
            }
            if (index > 1) {
                // Indexes above 1 drop by one to skip the header row. With offset 0, position 0
                // maps to row 0, 2 to row 1 and 3 to row 2.
                index = index - 1;
            }
            String text = null;
            if (convertView == null) {
                convertView = View.inflate(this.table.getContext(), this.itemLayout, null);
            }
            // A recycled view that is a TableHeader is replaced with a fresh item layout instead
            // of being reused.
            if(convertView instanceof TableHeader) { /*复用的视图是表头时重新创建*/
                convertView = View.inflate(this.table.getContext(), this.itemLayout, null);
            }
            
            TextView v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_name);
            
            // loadingText stays until a data row exists for this index; negative or out-of-range
            // indexes keep it.
            text = loadingText;
            
            if (this.data != null && index >= 0 && index < this.data.rowCount) {
                text = this.data.getValue(index, this.table.getNameColumnId());
            }
            
            if (text != null) {
                // All spaces are removed from the name before display.
                text = text.replaceAll(" ", "");
            }
            
            v.setText(text);

            v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_price);

            text = emptyText;
            int color = defaultColor;

            // getColor returns 0 when the price column id is not among the data's keys.
            color = this.data != null && index >= 0 && index < this.data.rowCount ? 
                                        this.data.getColor(index, this.table.getPriceColumnId()) 
                                                    : color;
            if (this.data != null && index >= 0 && index < this.data.rowCount) {
                text = this.data.getValue(index, this.table.getPriceColumnId());
                // The raw price is formatted by the table using the price column id.
                text = this.table.formatValue(text, this.table.getPriceColumnId());
            }

            v.setTextColor(color);
            v.setText(text);

            StringBuffer sb = new StringBuffer();
            String value = null;
            String displayValue = null;
            String sign = "";

            if (this.data != null && index >= 0 && index < this.data.rowCount) {

                // When showPercent is false, the percent column is read and the header shows the
                // first label; when it is true, the amount column is read.
                if (!showPercent) {
                    // 涨幅
                    value = this.data.getValue(index, this.table.getPercentColumnId());
                    value = this.table.formatValue(value, this.table.getPercentColumnId());
                    // splitSign returns the sign, which goes into sign0, and fills sb, whose
                    // content becomes the switch0 text.
                    sign = StringUtils.splitSign(value, sb);
                    displayValue = sb.toString();
                } else {
                    // 涨跌
                    value = this.data.getValue(index, this.table.getAmountColumnId());
                    value = this.table.formatValue(value, this.table.getAmountColumnId());
                    sign = StringUtils.splitSign(value, sb);
                    displayValue = sb.toString();
                }
            }

            v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_switch0);
            // Without a data row, displayValue stays null and emptyText is shown.
            v.setText(displayValue == null ? emptyText : displayValue);

            v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_sign0);
            v.setText(sign == null ? "" : sign);

            View background = convertView
                    .findViewById(R.id.view_simple_table_item_background);
            // value is the formatted value before splitting, so its own sign and trailing % decide
            // the background; null gives the normal background.
            background.setBackgroundDrawable(this.table.getContext().getResources()
                    .getDrawable(resolveBackground(value)));
            // Each bind sets the owning table as the click listener for the row background.
            background.setOnClickListener(this.table);
        }

        return convertView;
    }
    
    
    /**
     * 根据数值的正负取不同的背景
     */
    private int resolveBackground(String text) {
        // Defaults to the normal background; it changes only when the text parses as a number
        // beyond a small tolerance.
        int ret = R.drawable.data_normal_bac;
        try {
            if (text != null) {
                float number = 0;
                if (text != null) {
                    if (text.endsWith("%")) {
                        // A trailing % is cut off; for example, "+1.25%" becomes "+1.25", which
                        // parses to 1.25 and selects the rise background.
                        text = text.split("%")[0];
                    }
                }
                number = Float.parseFloat(text);
                // A tolerance of 1e-7 keeps zero values such as "0.00" or "-0.00" on the normal
                // background.
                if (number > 1e-07F) {
                    ret = R.drawable.data_raise_unsign_bac;
                } else if (number < -1e-07F) {
                    ret = R.drawable.data_fall_unsign_bac;
                }
            }
        } catch (Throwable tx) {
        }
        // Any text that fails to parse, such as "--", is caught above and leaves the normal
        // background.
        return ret;
    }
}
