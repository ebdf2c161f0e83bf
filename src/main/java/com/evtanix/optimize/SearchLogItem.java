/*
 * Holds one search-log row copied from a cursor: stock code, name and detail text, plus the
 * adapter that created it.
 */
package com.evtanix.optimize;

/**
 * 搜索日志记录<br/>
 * 方便存储搜索的股票日志信息<br/>
 */
class SearchLogItem {
    final SearchLogListAdapter adapter;
    /** 代码 */
    public String code;

    /** 备注 */
    public String detail;

    /** 名称 */
    public String name;

    public SearchLogItem(SearchLogListAdapter adapter, String code, String name, String detail) {
        this.adapter = adapter;
        this.code = code;
        this.name = name;
        this.detail = detail;
    }
}
