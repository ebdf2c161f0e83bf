package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.wjs.StockHeadlineWJS;

/**
 * 头条页面显示
 */
public class StockHeadlineHandler extends Handler
{    
	final StockHeadlineWJS stockHeadline;
	
    public StockHeadlineHandler(StockHeadlineWJS sh) { 
    	stockHeadline = sh;
    }
    
    /**
     * Only what 0 carrying a DataRecord is handled; other codes and payload types are
     * dropped without effect.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 0:
        	if (msg.obj instanceof DataRecord)  
                StockHeadlineWJS.handleDataReply(stockHeadline, (DataRecord)msg.obj);  
        	break;
          
        }
    }
}
