/*
 * Shows the return-message dialog of a zjGfdb view, with its revise notice as the first argument
 * and its notice text as the second; both are read when the runnable runs, not when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * ShowGfdbRetMsgRunnable - 显示返回消息的任务
 */
public class ShowGfdbRetMsgRunnable implements Runnable {
    
    final zjGfdb sharesTransferWeituoView;
    
    public ShowGfdbRetMsgRunnable(zjGfdb sharesTransferWeituoView) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
    }
    
    @Override
    public void run() {
        sharesTransferWeituoView.showRetMsgDialog(
                zjGfdb.getReviseNotice(sharesTransferWeituoView), 
                zjGfdb.getNoticeText(sharesTransferWeituoView));
    }
}
