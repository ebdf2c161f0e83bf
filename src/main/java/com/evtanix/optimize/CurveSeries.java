package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线基础系列
 * 保存系列项与配置信息，用于主曲线及叠加系列的更新。
 */
public class CurveSeries extends ItemList {
    /** 系列数量 */
    private int count;
    /** 系列监听器 */
    private CurveSeriesListener listener = null;
    /** 系列配置列表 */
    private List queries = new ArrayList();
    /** 临时缓冲 */
    private StringBuffer buffer = new StringBuffer();

    /**
     * 构造方法。
     */
    public CurveSeries() {

    }

    /**
     * 设置系列监听器。
     * @param l 监听器对象
     */
    public void setListener(CurveSeriesListener l) {
        listener = l;
    }

    /**
     * 应用指定索引的参数。
     * @param param_index 参数索引
     * @param config 图表配置
     */
    public void applyParam(int param_index, ChartContext config) {
        if (config == null || queries == null)
            return;

        int total = getItemCount();
        for (int i = 0; i < total; i++) {
            TechData item = getItemData(i);
            // A param_index of -1 skips every item, but the listener is still notified afterwards.
            if (item == null || param_index == -1)
                continue;
            // This assumes queries holds at least as many entries as items. If there are fewer,
            // get(i) throws IndexOutOfBoundsException.
            CurveQuery query = (CurveQuery) queries.get(i);
            CurveHelper.updateItemByDataPoint(query, param_index, item, config);
        }

        if (listener != null)
            listener.onSeriesChanged(queries);
    }

    /**
     * 移除系列项。
     * @param param_index 索引位置
     */
    public void removeQuery(int param_index) {
        // Both lists are indexed together, so an index out of range for either list leaves both
        // untouched.
        if (queries == null || items == null || param_index < 0 || param_index >= queries.size()
                || param_index >= items.size())
            return;

        queries.remove(param_index);
        items.remove(param_index);
        count--;
    }

    /**
     * 添加查询配置。
     * @param code 股票代码
     * @param period 周期文本
     * @param market 市场代码
     * @param quan 复权文本
     */
    public void addQuery(String code, String period, String market, String quan) {
        // Both period and quan text go through the same lookup; the stored values are whatever
        // ThemeManager.getCurveColor2 returns for each text.
        int periodValue = ThemeManager.getCurveColor2(period);
        int quanValue = ThemeManager.getCurveColor2(quan);
        CurveQuery query = new CurveQuery(code, periodValue, market, quanValue);
        queries.add(query);
        // count tracks additions, and removeQuery decrements it when an entry is removed.
        count++;
    }

    /**
     * 获取查询配置。
     * @param index 索引
     * @return 查询配置
     */
    public CurveQuery getQuery(int index) {
        if (index >= 0 && index < count) {
            return (CurveQuery) queries.get(index);
        }

        return null;
    }

    /**
     * 获取查询列表。
     * @return 查询列表
     */
    public List getQueries() {
        return queries;
    }

    /**
     * 复制当前系列。
     * @return 新系列对象
     */
    public CurveSeries copy() {
        // The copy gets new lists but shares the same CurveQuery and item objects, so changing an
        // element is visible in both series.
        CurveSeries newSeries = new CurveSeries();
        newSeries.count = count;
        newSeries.queries.addAll(queries);
        newSeries.items = new ArrayList();
        // This throws NullPointerException when the source has no items yet, because getItems
        // returns the lazily created list, which may be null.
        newSeries.items.addAll(this.getItems());
        return newSeries;
    }

}
