/*
 * Holds one snapshot of index bar cells as row-by-column texts and colors, with columns keyed by
 * the id array shared from IndexBarHandle, plus row and column counts and a refresh interval.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.IndexBarHandle;

public class IndexBarData {

    private int refreshInterval;
    public String[][] texts; // 单元格文字,第一维为行,第二维对应ids中的列
    public int[][] colors;
    public int[] ids;
    public int rowCount; // 行数
    public int columnCount; // 列数

    final IndexBarHandle owner;

    public IndexBarData(IndexBarHandle owner) {
        this.owner = owner;
        // The interval is 4000 ms and no method here changes it.
        refreshInterval = 4 * 1000;// 默认4秒

        // The same array object as IndexBarHandle.ids is stored, so texts and colors must be laid
        // out in that column order.
        ids = IndexBarHandle.ids;
    }


    public int getRowCount() {
        return rowCount;
    }

    public int[] getIds() {
        return ids;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int[][] getColors() {
        return colors;
    }

    public String[][] getTexts() {
        return this.texts;
    }

    /**
     * description：获取单元格数据
     */
    public String getCellText(int index, int id) {
        String text = "--";

        if (rowCount > 0 && columnCount > 0 && index >=0 && index < rowCount) {
            int subIndex = -1;
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == id) {
                    subIndex = i;
                    break;
                }
            }
            if (subIndex != -1) {
                text = texts[index][subIndex];
            }
        }

        return text;
    }

}
