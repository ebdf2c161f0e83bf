/*
 * Runnable that shows a fixed Chinese message as a plain Toast in the component's context, built
 * only when run.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

public class NoCancelInfoToast2 implements Runnable
{
    final YhlcCd component;

    public NoCancelInfoToast2(YhlcCd component)
    {
        this.component = component;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.component.getContext(), "没有撤单信息", 4000).show();
    }
}
