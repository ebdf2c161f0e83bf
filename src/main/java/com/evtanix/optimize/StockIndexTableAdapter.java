/*
 * A list adapter for the stock-index table. Each list position, shifted by headerOffset, maps to a
 * StockIndexData row, and the row shows a name, a coloured price, a signed change value and an
 * optional icon. The cells are read by fixed field ids. showPercent chooses which of two ids feeds
 * the change value, and resolveBackground turns that value into a rise, fall or normal background.
 */
package com.evtanix.optimize;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.StockIndexTable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 股指表格适配器
 * 
 */
public class StockIndexTableAdapter extends BaseAdapter {
    
    final StockIndexTable table;
    private StockIndexData data;
    int defaultColor = Color.WHITE;
    String loadingText;
    String emptyText = "--";
    /**
     * When false, the change column reads field 34818; when true, it reads field 34821.
     */
    public boolean showPercent;
    int itemLayout;
    
    public StockIndexTableAdapter(StockIndexTable table) {
        super();
        // Row layout; its name, price, switch0, sign0, background and icon views are looked up by
        // id.
        this.itemLayout = R.layout.view_guzhi_simple_table_item;
        this.table = table;
        this.loadingText = table.getResources().getString(R.string.list_loading);
    }
    
    public StockIndexData getData() {
        return this.data;
    }
    
    public void setData(StockIndexData data) {
        this.data = data;
    }
    
    @Override
    public int getCount() {
        int count = 0;
        if (this.data != null) {
            // A positive total takes precedence over the loaded row count.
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
       
            if(this.data != null) {
                // Positions are shifted by a positive headerOffset. For example, with offset 2,
                // position 2 is row 0, and positions 0 and 1 become negative and show loading
                // text.
                position = data.headerOffset > 0 ? (position - data.headerOffset) : position;
            }else{
                position = 0;
            }
            String text = null;
            
            if (convertView == null) {
                convertView = View.inflate(this.table.getContext(), this.itemLayout, null);
            }
            TextView v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_name);
            
            // loadingText stays unless this position maps to a loaded row.
            text = loadingText;
            
            // 名称
            if (this.data != null && position >= 0 && position < this.data.rowCount) {
                text = this.data.getValue(position, 55);
            }
            
            if (text != null) {
                // All spaces are stripped from the name.
                text = text.replaceAll(" ", "");
            }
            
            v.setText(text);

            v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_price);

            text = emptyText;
            int color = defaultColor;

            // 价格
            color = this.data != null && position >= 0 && position < this.data.rowCount ? 
                                        this.data.getColor(position, 10) 
                                                    : color;
            text = this.data != null && position >= 0 && position < this.data.rowCount ? this.data
                    .getValue(position, 10) : text;
            v.setTextColor(color);
            v.setText(text);

            StringBuffer sb = new StringBuffer();
            String value = null;
            String displayValue = null;
            String sign = "";

            if (this.data != null && position >= 0 && position < this.data.rowCount) {

                if (!showPercent) {
                    value = this.data.getValue(position, 34818);
                    // The sign returned goes into sign0, and the rest written into sb becomes the
                    // switch0 text.
                    sign = StringUtils.splitSign(value, sb);
                    displayValue = sb.toString();
                } else {
                    value = this.data.getValue(position, 34821);
                    sign = StringUtils.splitSign(value, sb);
                    displayValue = sb.toString();
                }
            }

            v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_switch0);
            // emptyText is shown when no row was read.
            v.setText(displayValue == null ? emptyText : displayValue);

            v = (TextView) convertView
                    .findViewById(R.id.view_simple_table_item_sign0);
            v.setText(sign == null ? "" : sign);

            View background = convertView
                    .findViewById(R.id.view_simple_table_item_background);
            // The unsplit value decides the background, so "-0.50" selects the fall background and
            // null selects the normal one.
            background.setBackgroundDrawable(this.table.getContext().getResources()
                    .getDrawable(resolveBackground(value)));
            // Every bind sets the owning table as the background's click listener.
            background.setOnClickListener(this.table);
            
            String levelText = this.data.getValue(position, 34338);
            ImageView ivLevel = (ImageView)convertView.findViewById(R.id.view_simple_table_item_icon);
            // getValue returns "--" for a row out of range or a missing field, so in those cases
            // the icon is hidden.
            if (levelText != null && !levelText.equals("--")) {
                String code = this.data.getValue(position, 4);
                // The first lookup uses the session value for the code, with
                // IconResourceMap.defaultIconId as its fallback argument.
                int iconId = IconResourceMap.getIconId("stock_icon_" + AppContext
                        .getSessionValue(code), IconResourceMap.defaultIconId);
                // The second lookup is keyed by the code itself and receives the first result as
                // its fallback argument.
                iconId = IconResourceMap.getIconId("stock_icon_" + code, iconId);
                ivLevel.setImageResource(iconId);
                ivLevel.setVisibility(View.VISIBLE);
            } else {
                ivLevel.setVisibility(View.GONE);
            }

        return convertView;
    }
    
    
    /**
     * 根据数值的正负取不同的背景
     */
    private int resolveBackground(String text) {
        // Starts as the normal background and changes only for a parsed number outside ±1e-7.
        int ret = R.drawable.data_normal_bac;
        try {
            if (text != null) {
                float number = 0;
                if (text != null) {
                    if (text.endsWith("%")) {
                        // For example, "2.10%" becomes "2.10", which parses to 2.1 and selects the
                        // rise background.
                        text = text.split("%")[0];
                    }
                }
                number = Float.parseFloat(text);
                if (number > 1e-07F) {
                    ret = R.drawable.data_raise_unsign_bac;
                } else if (number < -1e-07F) {
                    ret = R.drawable.data_fall_unsign_bac;
                }
            }
        } catch (Throwable tx) {
        }
        // Parse failures, such as for "--", are caught and keep the normal background.
        return ret;
    }
}
