package com.evtanix.optimize;

/**
 * Request callback taking two ints.
 */
public interface ClassicRequestListener {
    void requestClassic(int paramInt1, int paramInt2);
}
