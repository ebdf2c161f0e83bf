package com.evtanix.optimize;

/**
 * 首页版块(AbsFirstpageNode)请求数据时交出的回调，数据经它送回版块。
 */
public interface NodeCallback {
}
