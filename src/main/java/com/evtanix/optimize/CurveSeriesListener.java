package com.evtanix.optimize;

import java.util.List;

/**
 * 系列变更监听器
 * 用于通知当前系列配置的更新。
 */
public interface CurveSeriesListener {
    /**
     * 系列发生变化时回调。
     * @param list 系列配置列表
     */
    void onSeriesChanged(List list);
}
