/*
 * Shows a toast, in the WithDrawals context, with a fixed Chinese message saying there is no list
 * information. It must run on the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsNoListToast implements Runnable
{
	final WithDrawals withDrawals;

	public WithDrawalsNoListToast(WithDrawals withDrawals) {
		super();
		this.withDrawals = withDrawals;
	}

	/*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() 
    {
        Toast.makeText(withDrawals.getContext(), "没有列表信息", 4000).show();
    }

}
