package com.evtanix.optimize;

/**
 * 查询参数
 * 记录查询任务的基本配置，用于封装查询参数。
 */
public class CurveQuery {
    /** 股票代码 */
    private String stockCode;
    /** 市场代码 */
    private String marketCode;
    /** 周期编码 */
    private int periodValue;
    /** 复权编码 */
    private int quanValue;

    /**
     * 创建默认查询参数。
     */
    public CurveQuery() {
    }

    /**
     * 使用基础参数初始化查询对象。
     * @param stockCode 股票代码
     * @param periodValue 周期值
     * @param marketCode 市场代码
     * @param quanValue 复权值
     */
    public CurveQuery(String stockCode, int periodValue, String marketCode, int quanValue) {
        // The constructor only sets the four fields through the paired setters, so any rule added
        // to those setters also applies to construction.
        setCodeAndMarket(stockCode, marketCode);
        setPeriodAndQuan(periodValue, quanValue);
    }

    /**
     * 设置股票与市场代码。
     * @param stockCode 股票代码
     * @param marketCode 市场代码
     */
    public void setCodeAndMarket(String stockCode, String marketCode) {
        this.stockCode = stockCode;
        this.marketCode = marketCode;
    }

    /**
     * 设置周期与复权参数。
     * @param periodValue 周期值
     * @param quanValue 复权值
     */
    public void setPeriodAndQuan(int periodValue, int quanValue) {
        this.periodValue = periodValue;
        this.quanValue = quanValue;
    }

    /**
     * 获取股票代码。
     * @return 股票代码
     */
    public String getStockCode() {
        return stockCode;
    }

    /**
     * 设置股票代码。
     * @param stockCode 股票代码
     */
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * 获取市场代码。
     * @return 市场代码
     */
    public String getMarketCode() {
        return marketCode;
    }

    /**
     * 设置市场代码。
     * @param marketCode 市场代码
     */
    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    /**
     * 获取周期值。
     * @return 周期值
     */
    public int getPeriodValue() {
        return periodValue;
    }

    /**
     * 设置周期值。
     * @param periodValue 周期值
     */
    public void setPeriodValue(int periodValue) {
        this.periodValue = periodValue;
    }

    /**
     * 获取复权值。
     * @return 复权值
     */
    public int getQuanValue() {
        return quanValue;
    }

    /**
     * 设置复权值。
     * @param quanValue 复权值
     */
    public void setQuanValue(int quanValue) {
        this.quanValue = quanValue;
    }
}
