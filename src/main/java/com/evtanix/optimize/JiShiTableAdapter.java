package com.evtanix.optimize;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.JiShiDDETable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * List adapter over a window of table rows that starts at data.offset. Each row shows a name from
 * field 55, a price with its color from field 10, and a third value whose field depends on
 * showPrice and the table's column id. That value is split into a sign and a body, and the row
 * background follows the sign of numeric fields. Positions outside the loaded window show loading
 * or "--" placeholders.
 */
public class JiShiTableAdapter extends BaseAdapter {

    final JiShiDDETable table;
    private JiShiTableData data;
    /**
     * When false the third value is always field 34313; when true it follows the table's current
     * column id.
     */
    public boolean showPrice = true;

    int defaultColor = Color.WHITE;
    String defaultText = "--";
    int layoutId = R.layout.view_simple_table_item;
    String loadingText;

    public JiShiTableAdapter(JiShiDDETable table) {
        super();
        this.table = table;
        this.loadingText = table.getResources().getString(R.string.list_loading);
    }


    public JiShiTableData getData() {
        return data;
    }


    public void setData(JiShiTableData data) {
        this.data = data;
    }

    /**
     * totalCount may cover rows not loaded yet; only when it is 0 or less is the loaded rowCount
     * used, so totalCount 0 with 20 loaded rows gives 20.
     */
    @Override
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

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as objects; callers work with positions only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String columnValue = null;

        // The loaded rows start at data.offset: offset 40 and position 45 read row 5. Positions
        // before the window go negative and get placeholders, and an offset of 0 or less is not
        // applied.
        int datapos = position;
        if (data != null) {
            if (data.offset > 0) {
                datapos -= data.offset;
            }
        }
        else {
            // With no data every later range check fails on the null test, so all fields show
            // placeholders.
            datapos = 0;
        }

        // A recycled view is reused as is; every text, color, background and click listener is set
        // again below so no old row's values remain.
        if (convertView == null) {
            convertView = View.inflate(table.getContext(), layoutId, null);
        }

        String txtName = loadingText;

        if (data != null && datapos >= 0 && datapos < data.rowCount) {
            txtName = data.getValueAt(datapos, 55);
            // A "--" value counts as not loaded yet and shows the loading text.
            if (txtName.equals("--")) {
                txtName = loadingText;
            }
        }

        if (txtName != null) {
            // All spaces are removed from the name.
            txtName = txtName.replaceAll(" ", "");
        }
        ((TextView) convertView.findViewById(R.id.view_simple_table_item_name)).setText(txtName);

        int color = defaultColor;
        if (data != null && datapos >= 0 && datapos < data.rowCount) {
            color = data.getColorAt(datapos, 10);

        }
        ((TextView) convertView.findViewById(R.id.view_simple_table_item_price))
                .setTextColor(color);

        String value = defaultText;
        if (data != null && datapos >= 0 && datapos < data.rowCount) {
            value = data.getValueAt(datapos, 10);

        }
        ((TextView) convertView.findViewById(R.id.view_simple_table_item_price)).setText(value);

        TextView sign = (TextView) convertView.findViewById(R.id.view_simple_table_item_sign0);
        String sign_content = "";

        TextView txtSwitch = (TextView) convertView.findViewById(R.id.view_simple_table_item_switch0);
        String switch_content = null;

        // Field id 0 is not in the numeric set, so a row with no loaded data gets the normal
        // background.
        int fieldId = 0;

        View convertView1 = convertView
                .findViewById(R.id.view_simple_table_item_background);
        StringBuffer b = new StringBuffer();
        if (data != null && datapos >= 0 && datapos < data.rowCount) {

            if (!showPrice) {
                columnValue = data.getValueAt(datapos, 34313);
                fieldId = 34313;
                // splitSign fills b with the remainder, which becomes the switch text.
                sign_content = StringUtils.splitSign(columnValue, b);
                switch_content = b.toString();
            }
            else {

                // Column ids 34818 and 10 read field 3240 instead of their own.
                if (isSpecialField(JiShiDDETable.getColumnId(table))) {
                    columnValue = data.getValueAt(datapos, 3240);
                    fieldId = 3240;
                }
                else {
                    columnValue = data.getValueAt(datapos, JiShiDDETable.getColumnId(table));
                    fieldId = JiShiDDETable.getColumnId(table);
                }

                // Numeric fields have their sign split off; other fields drop a single leading +
                // or - through buildDisplayText and keep an empty sign.
                if (isNumericField(fieldId)) {
                    sign_content = StringUtils.splitSign(columnValue, b);
                }
                else {
                    b = buildDisplayText(columnValue);
                }
                switch_content = b.toString();
            }

        }

        // A null value shows "--" and a null sign shows nothing.
        txtSwitch.setText(switch_content == null ? defaultText : switch_content);
        sign.setText(sign_content == null ? "" : sign_content);
        convertView1.setBackgroundDrawable(table.getContext().getResources().getDrawable(getColorFor(fieldId, columnValue)));

        // The table gets the click, not the adapter.
        convertView1.setOnClickListener(table);

        return convertView;
    }

    /**
     * Only numeric fields get a sign-based background; every other field gets the normal one.
     */
    public int getColorFor(int fieldId, String value) {
        int resColor = R.drawable.data_normal_bac;
        if (isNumericField(fieldId)) {
            resColor = getColorForValue(value);
        }
        return resColor;
    }


    /**
     * A trailing % is cut off and the rest parsed as a float: "+1.25%" gives 1.25 and the raise
     * drawable, "-0.5" the fall drawable. Values within 1e-7 of zero, null and unparsable text all
     * give the normal drawable, since a failed parse leaves 0.
     */
    public int getColorForValue(String value) {

        int color = R.drawable.data_normal_bac;
        float thevalue = 0.0f;
        try {
            if (value != null && value.endsWith("%")) {
                value = value.split("%")[0];
            }
            thevalue = Float.parseFloat(value);
        } catch (Throwable e) {

        }


        if (thevalue > 0.0000001f) {
            color = R.drawable.data_raise_unsign_bac;
        }
        else if (thevalue < -0.0000001f) {
            color = R.drawable.data_fall_unsign_bac;
        }

        return color;
    }

    /**
     * Drops one leading + or - and keeps the rest; null gives an empty buffer.
     */
    private StringBuffer buildDisplayText(String value) {

        StringBuffer buffer = new StringBuffer();

        buffer.setLength(0);

        if (value != null) {

            try {

                if (value.startsWith("+") || value.startsWith("-")) {
                    buffer.append(value.substring(1));
                }
                else {
                    buffer.append(value);
                }


            } catch (Throwable e) {
                buffer.setLength(0);
                buffer.append(value);
            }
        }

        return buffer;
    }

    /**
     * Field ids whose values carry a sign, which drives both the sign split in getView and the
     * background choice.
     */
    public boolean isNumericField(int fieldId) {

        return fieldId == 48 || fieldId == 49 || fieldId == 34311 || fieldId == 34818 || fieldId == 34821
                || fieldId == 34387 || fieldId == 34313 || fieldId == 34370 || fieldId == 34371 || fieldId == 34372
                || fieldId == 3240 || fieldId == 3241 || fieldId == 3243 || fieldId == 3244 || fieldId == 34379
                || fieldId == 34376 || fieldId == 550043 || fieldId == 3252;
    }

    private boolean isSpecialField(int fieldId) {
        return fieldId == 34818 || fieldId == 10;
    }

}
