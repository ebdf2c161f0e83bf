/*
 * Runs the JDZWyjrDzxysXiNan page's UI reactions to messages from its worker tasks, such as
 * WyjrDzxysProductFetcher and WyjrDzxysSubmitTask.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

/**
 * JDZWyjrDzxysXiNan的消息处理类
 *
 */
public class WyjrDzxysHandler extends Handler{
	
	final JDZWyjrDzxysXiNan page;
	
	public WyjrDzxysHandler(JDZWyjrDzxysXiNan page)
    {
        this.page = page;
    }

    public void handleMessage(Message message)
    {
        switch (message.what){
	        // This is the load-failure case: the task is ended before the error is shown, and the
	        // sender stores the error text in errorMessage beforehand.
	        case 0:
	            UserInfoManager.getInstance().endTask();
	            page.showErrorMessage();
	            break;
	        case 1:
	        	UserInfoManager.getInstance().endTask();
	            JDZWyjrDzxysXiNan.onProductsLoaded(page);
	            break;
	        // Unlike cases 0 and 1, this case does not end the task; on the submit path it is
	        // ended later by the result runnable or the error branch.
	        case 100:
	        	JDZWyjrDzxysXiNan.startSubmit(page);
	            break;
	        case 101:
	        	// 有消息内容时显示该内容，否则显示默认错误
	        	String obj = String.valueOf(message.obj);
	        	// A non-empty obj text becomes the error message; an empty one falls back to the
	        	// default text.
	        	if(obj != null && !"".equals(obj)){
	        		JDZWyjrDzxysXiNan.errorMessage = obj;
	        	}else{
	        		JDZWyjrDzxysXiNan.errorMessage = "获取数据出错";
	        	}
	        	page.showErrorMessage();
	        	break;
        }
    }
}
