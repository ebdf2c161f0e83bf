/*
 * Configures the market table base for open-ended funds. It supplies the column ids for name, net
 * value and the two change columns, the paging request parameters and fixed frame and page ids. It
 * also formats net-value cells to three decimals while keeping at most two integer digits.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

/**
 * 开放式基金
 */
public class OpenEndedFundTable extends MarketTableBase {

    /**
     * These column ids are what the getters below return and what formatValue compares against
     * columnId.
     */
    public static final int CODE = 34561;

    public static final int NAME = 34563;

    public static final int JINZHI = 34564;

    public static final int ZHENGFU = 34568;

    public static final int ZHENGZHI = 34567;

    public OpenEndedFundTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OpenEndedFundTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenEndedFundTable(Context context) {
        super(context);
    }

    @Override
    public int getNameColumnId() {
        return NAME;
    }

    @Override
    public int getPriceColumnId() {
        return JINZHI;
    }

    @Override
    public int getDefaultColumnId() {
        return ZHENGFU;
    }

    @Override
    public int getAltColumnId() {
        return ZHENGZHI;
    }

    @Override
    protected void appendRequestParams(StringBuilder sb, int startRow, int rowCount) {
        // Parameters are separated by newlines; for example startRow 0 and rowCount 20 give
        // "rowcount=20\nstartrow=0\nreqctrl=3002".
        sb.append("rowcount=").append(rowCount).append("\n")
                .append("startrow=").append(startRow).append("\n")
                .append("reqctrl=3002");
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    protected void handleMenuItem(MenuItem item) {
        super.handleMenuItem(item);
    }

    @Override
    protected int getFrameId() {
        return 2272;
    }

    @Override
    protected int getPageId() {
        return 1300;
    }

    @Override
    public String formatValue(String value, int columnId) {
        // Only the net-value column is changed. "1234.5" has its point at 4, so end is 7; the
        // value is too short, so two zeros are added to give "1234.500", and substring(2) gives
        // "34.500". "1.23456" is cut to "1.234", and because begin is -1 it is kept whole. A value
        // with no point, or one starting with a point, is returned unchanged.
        switch (columnId) {
            case JINZHI:
                int index = value.indexOf(".");
                if (index > 0) {
                    int begin = index - 2;// 截取整数最后两位
                    int end = index + 3;// 取成3位小数
                    String sub;
                    if (end < value.length()) {
                        sub = value.substring(0, end + 1);// 保留小数位数
                    } else {
                        int leave = end - value.length();
                        String newValue = value;
                        while (leave + 1 > 0) {// 补0
                            newValue = newValue + "0";
                            leave = leave - 1;
                        }
                        sub = newValue;
                    }
                    value = begin > 0 ? sub.substring(begin) : sub;
                }
                break;
        }

        return value;
    }
}
