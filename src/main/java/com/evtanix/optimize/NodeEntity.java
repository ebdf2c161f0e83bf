package com.evtanix.optimize;

/**
 * 首页版块(AbsFirstpageNode)的配置：版块据此请求自己的数据。
 */
public class NodeEntity {
}
