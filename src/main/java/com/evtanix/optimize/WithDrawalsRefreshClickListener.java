/*
 * On click, asks WithDrawals to request its query data again; the dialog dismiss listener makes
 * the same call.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsRefreshClickListener implements View.OnClickListener
{
	final WithDrawals withDrawals;

	public WithDrawalsRefreshClickListener(WithDrawals withDrawals) {
		super();
		this.withDrawals = withDrawals;
	}
	/*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        WithDrawals.callRequestQueryData(withDrawals);
    }

}
