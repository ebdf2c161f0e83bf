/*
 * Confirm-button listener for the password change dialog. It wraps the stored record in a
 * RuntimeParam and dispatches it as a RequestMessage through AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class PasswordConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final GuoJinRzrqChangePassword owner;

    private DataRecord entity;
    public PasswordConfirmListener(GuoJinRzrqChangePassword owner,DataRecord entity)
    {
        this.owner = owner;
        this.entity=entity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // instanceof is false for null, so a null record sends nothing.
        if (entity instanceof DataRecord)
        {
            // 发起委托请求
            RequestMessage requestPacket = new RequestMessage(0, 2602);

            // pageId and frameId are assigned before prepare() is called; frame id 2602 is the
            // same value passed to RequestMessage.
            RuntimeParam requestParam = new RuntimeParam(3, entity);
            requestParam.pageId = 1803;
            requestParam.frameId = 2602;
            requestParam.prepare();
            requestPacket.setParam(requestParam);

            requestPacket.setFlag(false);
            AppContext.dispatchEvent(requestPacket);
        }
    }
}
