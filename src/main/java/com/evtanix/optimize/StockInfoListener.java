package com.evtanix.optimize;

/**
 * Callback that receives changed stock information as one string.
 */
public interface StockInfoListener {

    void stockInfoChanged(String content);

}
