/*
 * Holds a raw map and a size counter; the size is whatever callers set and is not derived from the
 * map.
 */
package com.evtanix.optimize;

import java.util.HashMap;

public class CurveDataHolder {
    private HashMap dataMap = new HashMap();
    private int size = 0;
    public HashMap getDataMap() {
        return dataMap;
    }
    public int getSize() {
        return size;
    }
    public void setSize(int size) {
        this.size = size;
    }

}
