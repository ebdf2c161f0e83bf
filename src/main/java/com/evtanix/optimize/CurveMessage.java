/*
 * Carries one posted result to CurveMessageHandler; type selects which fields are read and which
 * owner method runs.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

/**
 * 
 * 请求缓冲类
 *
 */
class CurveMessage {

    int type;
    CurveRequest request;
    CurveData param;
    int index;
    ChartStyle result;
    ArrayList requestList;
    ArrayList resultList;
    final CurveDataManager manager;
    
    CurveMessage(CurveDataManager owner) {
        this.manager = owner;
    }

}
