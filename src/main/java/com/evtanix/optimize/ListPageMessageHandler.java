package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.zxqygz.zxgzListPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ListPageMessageHandler extends Handler {

    final zxgzListPage page;

    public ListPageMessageHandler(zxgzListPage c) {
        page = c;
    }

    @Override
    public void handleMessage(Message what) {
        // Type 3 with a QueryResponse passes the packet to the page; any other payload is
        // dropped. Type 4 shows the log-in-first toast.
        switch (what.what) {
            case 3:
                //成功获取服务器返回的数据
                if(what.obj instanceof QueryResponse){
                    zxgzListPage.handleDataPacket(page, (QueryResponse)what.obj);
                }
                break;
            case 4:
                CustomToast.makeText(page.getContext(),
                        page.getContext().getResources().getString(R.string.login_first),
                        4000,1).show();
                break;
            default:
                break;
        }
    }

}
