/*
 * Runs posted CurveMessage results on the looper's thread and routes each to its CurveDataManager
 * by type. Type 0 sends the ChartStyle to handleRealtime when the request category is 1 and to
 * mergeHistory otherwise. Type 1 passes param and index to handleNetResponse, type 2 calls
 * handleUnsupported, type 3 passes both lists to dispatchMacdCloud, and other types are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * 
 * 分发其他线程post过来的消息
 *
 */
class CurveMessageHandler extends Handler{
    final CurveDataManager owner;
    
    public CurveMessageHandler(CurveDataManager owner , Looper looper) {
        super(looper); 
        this.owner = owner;
    }
    @Override 
     public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any callback or handleMessage work finishes before the
        // switch. msg.obj must be a CurveMessage or the cast fails.
        super.dispatchMessage(msg);    
        CurveMessage msginfo = (CurveMessage) msg.obj;
        int type = msginfo.type; 
        CurveRequest info = msginfo.request;
        switch (type) {     
            case 0:
                ChartStyle result = msginfo.result;
                if(info.getCategory() == 1)
                {
                    owner.handleRealtime(result,false,info);
                }
                else
                {
                    owner.mergeHistory(result,false,info);
                }
                break;
            case 1:
                CurveData param = msginfo.param;
                int reqType = msginfo.index;
                owner.handleNetResponse(param,info,reqType);
                break;
            case 2:
                owner.handleUnsupported(info);
                break;
            case 3:
                ArrayList listSrc = msginfo.requestList;
                ArrayList listDes = msginfo.resultList;
                owner.dispatchMacdCloud(info, listSrc, listDes);
                break;
            default:
                break;
        }
    }
}
