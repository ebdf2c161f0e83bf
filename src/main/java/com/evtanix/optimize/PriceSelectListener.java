package com.evtanix.optimize;

/**
 * 交易组件价格选择器的回调接口
 */
public interface PriceSelectListener {

    /**
     * 通知价格已经选择
     */
    public void notifySelectPrice(String price);
}
