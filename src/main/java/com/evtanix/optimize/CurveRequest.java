/*
 * Describes one curve request owned by a CurveDataManager: the stock code, period and category it
 * targets, the DataSeries asked for, and a paging window of offset and limit. RequestGroup creates
 * these and sets the marker, load mode, window, data source and pending parameter. The message
 * handler and manager read them back when results arrive. A main series that needs another series
 * merged into it carries that copy in pendingParam, which needsStockMerge checks.
 */
package com.evtanix.optimize;

import java.util.HashMap;

/**
 * Web请求信息对象
 * 
 */
public class CurveRequest {
    final CurveDataManager owner;
    public int category;
    public String stockCode;
    public int period;
    public DataSeries techRequest;
    public CurveDataSet modelData;
    public ResponseBase dataSource;
    public int lastIndex;
    /**
     * Starts at 1. RequestGroup overwrites it with 1 or 3 depending on the operation.
     */
    public int loadMode;
    public int offset;
    public int limit;
    public boolean loaded;
    /**
     * RequestGroup sets this to the query operation that created the request.
     */
    public int marker;
    public int position;
    public DataSeries pendingParam;

    public CurveRequest(CurveDataManager owner , final int category, final String stockCode,
            final int period, final int lastIndex , final DataSeries techRequest) {
        this.owner = owner;
        this.loadMode = 1;
        this.lastIndex = 0; 
        this.offset = 0;
        // The window starts at offset 0 and limit 150 until RequestGroup sets it from the
        // klinecount parameters.
        this.limit = 150;
        this.marker = 0;
        this.loaded = false;

        this.category = category;
        this.stockCode = stockCode;
        this.period = period;
        this.techRequest = techRequest;
    }
    
    public void setPosition(int pos){
        position = pos;
    }
    
    public int getPosition(){
        return position;
    }
    
    public void setMarker(int status){
        marker = status;
    } 
    
    public int getMarker(){
        return marker;
    }
    
    public boolean matchesTech(DataSeries newTech){
            // True only when both series exist and both id and techId are equal. RequestGroup uses
            // this to decide which existing requests to drop.
            return newTech != null && techRequest != null && newTech.getId() == techRequest.getId() && newTech.getTechId() == techRequest.getTechId();
    }
    
    public DataSeries getTechRequest(){
        return techRequest;
    }

    public int getCategory() {
        return category;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriod() {
        return this.period;
    }

    public CurveDataSet getModelData() {
        return modelData;
    }

    public void setModelData(CurveDataSet modelData) {
        this.modelData = modelData;
    }

    public ResponseBase getDataSource() {
        return dataSource;
    }

    public void setDataSource(ResponseBase dataSource) {
        this.dataSource = dataSource;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public DataSeries getPendingParam() {
        return pendingParam;
    }

    public void setPendingParam(DataSeries pendingParam) {
        this.pendingParam = pendingParam;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setLimit(final int limits) {
        this.limit = limits;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }
    
    public int getQuanStatus(){
        // Without a session, the result is 0. Otherwise it starts from the trade config's left
        // padding and is replaced by a "quan" parameter when one is present. techRequest must be
        // non-null on that path, and a non-numeric quan throws NumberFormatException.
        int quan;
        if(AppContext.getUserSession() == null) {
            Logger.error("curvedata", "curvedata_getQuanStatus:getmRuntimeDataManager NULL");
            quan = 0;
        } else {
            quan = AppContext.getUserSession().getTradeConfig().getLeftPadding();
            HashMap params = techRequest.getParams();
            if (params.containsKey("quan")) {
                String strQuan = (String) params.get("quan");
                quan = Integer.valueOf(strQuan);
            }
        }
        return quan;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Curve type of the requested series (see DataSeries.getType). */
    public int getType() {
        // Returns -1 when there is no tech request.
        return techRequest != null ? techRequest.getType() : -1;
    }

    /** Points held by the model data so far. */
    public int getReceivedKlineCount() {
        // Returns 0 until model data with a config is attached.
        return (modelData != null && modelData.getConfig() != null) ? modelData.getConfig().getDataCount() : 0;
    }

    /** A pending stock series must be merged into this one. */
    public boolean needsStockMerge() {
        return pendingParam != null;
    }
}
