/*
 * Click handler that calls YhlcCd.refresh on the component it was built with, whichever view was
 * clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

public class RefreshClickListener3 implements View.OnClickListener
{
    final YhlcCd component;

    public RefreshClickListener3(YhlcCd component)
    {
        this.component = component;
    }

    @Override
    public void onClick(View view)
    {
        YhlcCd.refresh(this.component);
    }
}
