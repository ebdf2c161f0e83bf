/*
 * Shows the return-message dialog of a zjZjdb view with its revise notice and its return message;
 * both are read when the runnable runs rather than when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ShowZjZjdbRetMsgRunnable - 显示返回消息的任务
 */
public class ShowZjZjdbRetMsgRunnable implements Runnable {
    
    final zjZjdb fundAllocationView;
    
    public ShowZjZjdbRetMsgRunnable(zjZjdb fundAllocationView) {
        this.fundAllocationView = fundAllocationView;
    }
    
    @Override
    public void run() {
        fundAllocationView.showRetMsgDialog(
                zjZjdb.getReviseNotice(fundAllocationView), 
                zjZjdb.getRetMessage(fundAllocationView));
    }
}
