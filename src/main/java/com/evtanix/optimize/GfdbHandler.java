/*
 * Handler that applies numbered messages to a zjGfdb view. Message 4 passes a result object to the
 * view, 6 shows the login_first toast, 7 clears the form and then queues a reset request, and 8
 * queues a send request. The queued ResetRequestRunnable and SendRequestRunnable read this
 * handler's view field to get the stock account index.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.zjGfdb;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * GfdbHandler - 消息处理器
 */
public class GfdbHandler extends Handler {
    
    final zjGfdb sharesTransferWeituoView;
    
    public GfdbHandler(zjGfdb sharesTransferWeituoView) {
        // The no-argument Handler constructor binds to the calling thread's Looper, which must
        // exist.
        super();
        this.sharesTransferWeituoView = sharesTransferWeituoView;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                // A message 4 whose obj is any other type is dropped.
                if (msg.obj instanceof AppointDataResult) {
                    zjGfdb.updateFromResult(sharesTransferWeituoView,
                            (AppointDataResult) msg.obj);
                }
                break;
            case 6:
                CustomToast.makeText(sharesTransferWeituoView.getContext(),
                        sharesTransferWeituoView.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
            case 7:
                zjGfdb.getCodeEdit(sharesTransferWeituoView).setText("");
                zjGfdb.getAmountEdit(sharesTransferWeituoView).setText("");
                zjGfdb.getNameText(sharesTransferWeituoView).setText("");
                zjGfdb.getBalanceText(sharesTransferWeituoView).setText("");
                zjGfdb.getAvailableBalanceText(sharesTransferWeituoView).setText("");
                zjGfdb.setSelectedDirection(sharesTransferWeituoView, 0);
                zjGfdb.showDirectionPopup(sharesTransferWeituoView, 
                        zjGfdb.getDirectionLayout(sharesTransferWeituoView),
                        zjGfdb.getDirectionNames(sharesTransferWeituoView), 0);
                // The view is marked initialized only after the fields and the direction popup are
                // reset; the reset request is posted, so it runs after this message returns.
                zjGfdb.setInitialized(sharesTransferWeituoView, true);
                post(new ResetRequestRunnable(this));
                break;
            case 8:
                post(new SendRequestRunnable(this));
                break;
            default:
                break;
        }
    }
}
