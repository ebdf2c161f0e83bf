package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Set;

/**
 * 曲线结果监听器
 * 用于从数据层向界面层传递曲线结果与状态。
 */
public interface CurveResultListener {

    /**
     * 通知文本解析后的结构体。
     * @param index 请求索引
     * @param session 曲线会话
     */
    public void notifyTextStruct(int index, CurveSession session);

    /**
     * 通知指数结构集合。
     * @param index 请求索引
     * @param set 指数集合
     */
    public void notifyIndexSet(int index, Set set);

    /**
     * 通知数据列表与请求列表。
     * @param list 数据列表
     * @param requests 请求列表
     */
    public void notifyDataLists(ArrayList list, ArrayList requests);
}
