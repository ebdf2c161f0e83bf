package com.evtanix.optimize;

/**
 * 智能手表(穿戴设备)行情推送的管理对象，由 BaseFrame 持有并交给 AppContext.init。
 * 当前框架不创建它(BaseFrame.helper 为 null)，调用方只把它当作参数类型传递。
 */
public class SmartwatchManager {
}
