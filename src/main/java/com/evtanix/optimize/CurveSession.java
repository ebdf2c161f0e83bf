package com.evtanix.optimize;

/**
 * 曲线会话
 * 维护一次曲线请求的上下文、序列以及错误信息。
 */
public class CurveSession {
    /** 段数据 */
    private CurveSegment mainPart = null;
    /** 请求ID */
    private int requestId;
    /** 主序列 */
    private CurveSeries mainSeries = null;
    /** 副序列 */
    private CurveSeries subSeries = null;
    /** 第三序列 */
    private CurveSeries thirdSeries = null;
    /** 叠加数据 */
    private CurveDataScale overlay = null;
    /** 配置信息 */
    private ChartContext context;
    /** 是否自动刷新 */
    private boolean autoRefresh = true;
    /** 是否启用缓存 */
    private boolean cacheEnabled = false;
    /** 缩放周期 */
    private int period = 2;
    /** 步长 */
    private int step = 1;
    /** 偏移量 */
    private int offset = 0;
    /** 是否重发 */
    private boolean resend = false;
    /** 错误捕获 */
    private ErrorInfo error = null;
    /** 精度 */
    private int scale = 1;
    /** 最后索引 */
    private int lastIndex = -1;

    /**
     * 构造方法。
     */
    public CurveSession() {

    }

    /**
     * 使用错误信息创建会话。
     * @param error 错误对象
     */
    public CurveSession(ErrorInfo error) {
        // An error session leaves every series and part null, so readers must check getError
        // before using them.
        this.error = error;
    }

    /**
     * 获取主分段。
     * @return 主分段
     */
    public CurveSegment getMainPart() {
        return mainPart;
    }

    /**
     * 设置主分段。
     * @param mainPart 主分段
     */
    public void setMainPart(CurveSegment mainPart) {
        this.mainPart = mainPart;
    }

    /**
     * 获取请求ID。
     * @return 请求ID
     */
    public int getRequestId() {
        return requestId;
    }

    /**
     * 设置请求ID。
     * @param requestId 请求ID
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * 设置配置。
     * @param list 配置列表
     */
    public void setConfig(ChartContext list) {
        this.context = list;
    }

    /**
     * 获取配置。
     * @return 配置列表
     */
    public ChartContext getConfig() {
        return context;
    }

    /**
     * 设置主序列。
     * @param mainSeries 主序列
     */
    public void setMainSeries(CurveSeries mainSeries) {
        this.mainSeries = mainSeries;
    }

    /**
     * 获取主序列。
     * @return 主序列
     */
    public CurveSeries getMainSeries() {
        return mainSeries;
    }

    /**
     * 设置副序列。
     * @param subSeries 副序列
     */
    public void setSubSeries(CurveSeries subSeries) {
        this.subSeries = subSeries;
    }

    /**
     * 获取副序列。
     * @return 副序列
     */
    public CurveSeries getSubSeries() {
        return subSeries;
    }

    /**
     * 设置第三序列。
     * @param thirdSeries 第三序列
     */
    public void setThirdSeries(CurveSeries thirdSeries) {
        this.thirdSeries = thirdSeries;
    }

    /**
     * 获取第三序列。
     * @return 第三序列
     */
    public CurveSeries getThirdSeries() {
        return thirdSeries;
    }

    /**
     * 获取自动刷新标记。
     * @return 是否自动刷新
     */
    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * 设置自动刷新标记。
     * @param autoRefresh 是否自动刷新
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * 设置是否启用缓存。
     * @param cache 是否启用
     */
    public void setCacheEnabled(boolean cache) {
        cacheEnabled = cache;
    }

    /**
     * 判断是否启用缓存。
     * @return 是否启用
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * 获取配置数量。
     * @return 配置数量
     */
    public int getConfigCount() {
        if (context != null) {
            // The count is 0 when no context is set.
            return context.getDataCount();
        }
        return 0;
    }

    /**
     * 设置缩放周期。
     * @param period 周期
     */
    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * 获取缩放周期。
     * @return 周期
     */
    public int getPeriod() {
        // Any stored period outside 0..5 reads back as 0. The stored value itself is left
        // unchanged.
        if (period < 0 || period > 5) {
            return 0;
        }
        return period;
    }

    /**
     * 设置步长。
     * @param step 步长
     */
    public void setStep(int step) {
        this.step = step;
    }

    /**
     * 获取步长。
     * @return 步长
     */
    public int getStep() {
        // A step of 0 reads back as 1, so callers that divide or advance by the step never see
        // zero. Negative steps pass through unchanged.
        if (step == 0) {
            return 1;
        }
        return step;
    }

    /**
     * 设置偏移量。
     * @param offset 偏移量
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 获取偏移量。
     * @return 偏移量
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 设置是否重发。
     * @param resend 是否重发
     */
    public void setResend(boolean resend) {
        this.resend = resend;
    }

    /**
     * 获取重发标记。
     * @return 是否重发
     */
    public boolean isResend() {
        return resend;
    }


    /**
     * 获取错误信息。
     * @return 错误信息
     */
    public ErrorInfo getError() {
        return error;
    }

    /**
     * 设置错误信息。
     * @param error 错误信息
     */
    public void setError(ErrorInfo error) {
        this.error = error;
    }

    /**
     * 获取精度。
     * @return 精度值
     */
    public int getScale() {
        return scale;
    }

    /**
     * 设置精度。
     * @param scale 精度值
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * 获取最后索引。
     * @return 最后索引
     */
    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * 设置最后索引。
     * @param lastIndex 最后索引
     */
    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }


}
