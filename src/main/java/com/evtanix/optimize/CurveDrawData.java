/*
 * Holds one parsed curve: a draw line id and a map from integer data ids to value arrays, both set
 * by the parser.
 */
package com.evtanix.optimize;

import java.util.HashMap;

public class CurveDrawData {

    public String drawId;

    public HashMap dataMap;



    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public HashMap getDataMap() {
        return dataMap;
    }
    
    public void setDataMap(HashMap dataMap) {
        this.dataMap = dataMap;
    }
}
