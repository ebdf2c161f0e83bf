package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.zxqygz.zxgzWithDrawals;

public class WithdrawalsMessageHandler extends Handler {

    final zxgzWithDrawals drawals;

    public WithdrawalsMessageHandler(zxgzWithDrawals c) {
        this.drawals = c;
    }

    @Override
    public void handleMessage(Message m) {
        // Type 5 casts obj to QueryResponse without checking it, so any other payload throws
        // ClassCastException. The base handler still runs afterwards.
        switch (Integer.valueOf(m.what)) {
            case 5:
                //开始解析服务器返回的撤单列表数据
                zxgzWithDrawals.handleDataPacket(drawals, (QueryResponse)(m.obj));
                break;
            default:
                break;
        }
        super.handleMessage(m);
    }
}
