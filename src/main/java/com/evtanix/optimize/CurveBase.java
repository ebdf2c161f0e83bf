package com.evtanix.optimize;

import java.util.ArrayList;

/**
 * 曲线数据基类
 * 负责聚合曲线所需的指标、周期、持仓等基础数据结构。
 */
public abstract class CurveBase {
    /** 默认精度 */
    public static int defaultScale = 3;

    /** 周期A */
    public static final int[] periodsA = {1, 3, 5, 7, 9, 13, 17};
    /** 周期B */
    public static final int[] periodsB = {2, 4, 6, 8, 11, 16, 21};
    /** 周期C */
    public static final int[] periodsC = {7, 8, 9, 11};

    /** 精度表 */
    public static final int[] scales = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    /** 主图数据 */
    protected ChartStyle primaryData;
    /** 副图数据 */
    protected ChartStyle secondaryData;

    /** 主图列表 */
    protected ArrayList primaryList;
    /** 副图列表 */
    protected ArrayList secondaryList;

    /** 指数信息 */
    protected DoubleRange indexInfo;

    /** 起始索引 */
    protected int startIndex;
    /** 结束索引 */
    protected int endIndex;
    /** 股票代码 */
    protected String stockCode;
    /** 股票名称 */
    protected String stockName;
    /** 数据条数 */
    protected int dataCount;
    /** 数据类型 */
    protected int dataType;
    /** 额外标记 */
    protected int extra;
    /** 单类型标志 */
    protected boolean singleType;
    /** 标签文本 */
    protected String label;

    /** 是否绘制主图 */
    boolean drawMain = false;
    /** 是否绘制副图 */
    boolean drawSub = false;
    /** 是否反转 */
    boolean reversed = false;
    /** 是否已加载 */
    boolean loaded = false;

    /** 指标映射 */
    protected DataArray dataByIndex = new DataArray();
    /** 指数数据 */
    protected DataArray indexData = new DataArray();

    /** 是否包含日线 */
    protected boolean hasDaily;
    /** 是否包含周线 */
    protected boolean hasWeekly;

    /** 请求配置 */
    protected CurveDataHolder requestConfig;

    /**
     * 使用周期掩码初始化基础曲线数据。
     * @param period 周期掩码
     */
    public CurveBase(int period) {
        // hasDaily and hasWeekly are derived once from the period mask and are not refreshed
        // later.
        hasDaily = PeriodUtils.hasDaily(period);
        hasWeekly = PeriodUtils.hasWeekly(period);
    }

    /**
     * 使用周期掩码与请求配置初始化。
     * @param period 周期掩码
     * @param requestConfig 请求配置
     */
    public CurveBase(int period, CurveDataHolder requestConfig) {
        hasDaily = PeriodUtils.hasDaily(period);
        hasWeekly = PeriodUtils.hasWeekly(period);
        this.requestConfig = requestConfig;
    }

    /**
     * 获取数据条数。
     * @return 数据条数
     */
    public int getDataCount() {
        return dataCount;
    }

    /**
     * 根据索引获取指数系列。
     * @param index 索引
     * @return 指数系列
     */
    public ChartSeries getIndexData(int index) {
        ChartSeries dataSeries = null;
        // An empty or null map yields null rather than a lookup.
        if (indexData != null && !indexData.isEmpty()) {
            Object obj = indexData.get(index);
            if (obj != null) {
                dataSeries = (ChartSeries) obj;
            }
        }

        return dataSeries;
    }

    /**
     * 获取指数数据长度。
     * @return 指数数据长度
     */
    public int getIndexLength() {
        // The length comes from the series stored at key 1 only, whatever index a caller later
        // asks for.
        int dataCount = 0;
        if (indexData != null && !indexData.isEmpty()) {
            Object obj = indexData.get(1);
            if (obj != null && obj instanceof ChartSeries) {
                double[] data = ((ChartSeries) obj).getValues();
                if (data != null) {
                    dataCount = data.length;
                }
            }
        }

        return dataCount;
    }

    /**
     * 根据索引获取指数附加值。
     * @param index 索引
     * @return 指数附加值
     */
    public Object getIndexValue(int index) {
        Object obj = null;
        if (indexData != null && !indexData.isEmpty()) {
            // This is an unchecked cast, unlike getIndexData, so a non-ChartSeries entry throws
            // ClassCastException.
            ChartSeries dataSeries = (ChartSeries) indexData.get(index);
            if (dataSeries != null) {
                obj = dataSeries.getPayload();
            }
        }

        return obj;
    }

    /**
     * 根据指标索引获取线数据。
     * @param index 索引
     * @return 线数据
     */
    public DoubleRange getLineData(int index) {
        DoubleRange valueArray = null;

        if (dataByIndex != null && !dataByIndex.isEmpty()) {
            Object obj = dataByIndex.get(index);
            if (obj != null) {
                valueArray = (DoubleRange) obj;
            }
        }

        return valueArray;
    }

    /**
     * 设置数据类型。
     * @param type 类型值
     */
    public void setDataType(int type) {
        dataType = type;
        // Only type 0 counts as single-type. Every other value, negative ones included, clears the
        // flag.
        if (type == 0) {
            singleType = true;
        } else {
            singleType = false;
        }
    }

    /**
     * 获取数据类型。
     * @return 数据类型
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * 设置额外标记。
     * @param msg 标记值
     */
    public void setExtra(int msg) {
        extra = msg;
    }

    /**
     * 是否单类型数据。
     * @return true表示单类型
     */
    public boolean isSingleType() {
        return singleType;
    }

    /**
     * 获取主图数据。
     * @return 主图数据
     */
    public ChartStyle getPrimaryData() {
        return primaryData;
    }

    /**
     * 设置主图数据。
     * @param primaryData 主图数据
     */
    public void setPrimaryData(ChartStyle primaryData) {
        this.primaryData = primaryData;
    }

    /**
     * 获取副图数据。
     * @return 副图数据
     */
    public ChartStyle getSecondaryData() {
        return secondaryData;
    }

    /**
     * 设置副图数据。
     * @param primaryData 副图数据
     */
    public void setSecondaryData(ChartStyle primaryData) {
        this.secondaryData = primaryData;
    }

    /**
     * 获取起始索引。
     * @return 起始索引
     */
    public int getStartIndex() {
        return startIndex;
    }

    /**
     * 获取结束索引。
     * @return 结束索引
     */
    public int getEndIndex() {
        return endIndex;
    }

    /**
     * 获取指数信息。
     * @return 指数信息
     */
    public DoubleRange getIndexInfo() {
        return indexInfo;
    }

    /**
     * 设置是否反转。
     * @param b 是否反转
     */
    public void setReversed(boolean b) {
        reversed = b;

    }

    public CurveDataHolder getRequestConfig() {
        return requestConfig;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 设置是否已加载。
     * @param b 是否已加载
     */
    public void setLoaded(boolean b) {
        loaded = b;

    }
}
