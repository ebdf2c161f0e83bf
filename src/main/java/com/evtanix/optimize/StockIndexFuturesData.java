/*
 * Holds the cell grid for the index-futures table. Columns are identified by field ids kept in
 * keys, values and colors are indexed [row][column], and rowCount and columnCount bound the usable
 * cells. getValue and getColor find the column whose key matches the id, then index the grid, and
 * return "--" or 0 when the row or id is not found.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockIndexFuturesTable;

/**
 * 股指期货数据
 * 
 */
public class StockIndexFuturesData {
    
    final StockIndexFuturesTable table;
    /** 列标题 */
    public String titles[];
    /** 每列字段Id */
    public int keys[];
    /** 每个格子的数据 */
    public String values[][];
    /**
     * Colour for each cell, with the same [row][column] layout as values.
     */
    public int colors[][];
    /** 数据有效的行数 */
    public int rowCount;
    /** 数据总条数 */
    public int totalRows;
    /** 数据有效的列数 */
    public int columnCount;
    /**
     * StockIndexFuturesAdapter subtracts this from list positions when it is positive, before
     * skipping its header row.
     */
    public int headerOffset;
    
    public StockIndexFuturesData(StockIndexFuturesTable table) {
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
        // This is a linear scan over keys; if an id appears twice, the earlier column is used.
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
        // This assumes values has at least rowCount rows and covers the matched column; the cell
        // is returned unchanged, even when null.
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
        // The OR forces full alpha on a stored colour; for example, 0x0000FF00 becomes 0xFF00FF00.
        // The not-found 0 is left untouched.
        return i==-1?0:(colors[row][i]|0xFF000000);
    }
}
