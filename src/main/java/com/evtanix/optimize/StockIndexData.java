/*
 * Holds a grid of cell strings and colours whose columns are identified by field ids. keys[i]
 * gives the field id of column i, so getValue and getColor search keys for the id and then index
 * values or colors by [row][i]. Rows at or beyond rowCount, and ids not in keys, fall back to "--"
 * or 0.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockIndexTable;

/**
 * 股指表格数据
 * 
 */
public class StockIndexData {
    
    final StockIndexTable table;
    /** 列标题 */
    public String titles[];
    /** 每列字段Id */
    public int keys[];
    /** 每个格子的数据 */
    public String values[][];
    /**
     * Parallel to values: colors[row][col] is the colour for the same cell.
     */
    public int colors[][];
    /** 数据有效的行数 */
    public int rowCount;
    /** 数据总条数 */
    public int totalRows;
    /** 数据有效的列数 */
    public int columnCount;
    /**
     * StockIndexTableAdapter subtracts this from list positions when it is positive, to get a row
     * index.
     */
    public int headerOffset;
    
    public StockIndexData(StockIndexTable table) {
        this.table = table;
    }
    
    /**
     * 获取指定行、字段Id的数据,不存在时返回"--"
     */
    public String getValue(int row,int columId){
        if(rowCount<=0||columnCount<=0){
            return "--";
        }
        if(row<0||row>=rowCount){
            return "--";
        }
        int i;
        // This is a linear search; with duplicate ids the first matching column wins.
        for(i=0;i<keys.length;i++){
            if(keys[i]==columId){
                break;
            }
        }
        if(i==keys.length){
            i = -1;
        }
        if(i == -1) {
            return "--";
        }
        // The caller must ensure values has at least rowCount rows, each covering the column
        // found. The stored string is returned as is, even when it is null.
        return values[row][i];
    }
    
    /**
     * 获取指定行、字段Id的颜色,不存在时返回0
     */
    public int getColor(int row,int columId){
        int i;
        if(rowCount<=0||columnCount<=0){
            return 0;
        }
        if(row<0||row>=rowCount){
            return 0;
        }
        for(i=0;i<keys.length;i++){
            if(keys[i]==columId){
                break;
            }
        }
        if(i==keys.length){
            i=-1;
        }
        // ORing with 0xFF000000 sets the alpha byte to full; for example, 0x00FF0000 becomes
        // 0xFFFF0000. The 0 fallback is returned without alpha.
        return i==-1?0:(colors[row][i]|0xFF000000);
    }
}
