/*
 * Passes a DataRecord reply to WithDrawals' cancel-confirm display, so the call can be posted as a
 * Runnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsTextReplyRunnable implements Runnable
{
	final WithDrawals withDrawals;
	final DataRecord reply;
	public WithDrawalsTextReplyRunnable(WithDrawals withDrawals,
			DataRecord reply) {
		super();
		this.withDrawals = withDrawals;
		this.reply = reply;
	}

	@Override
	public void run() 
    {
        WithDrawals.callShowCancelConfirm(withDrawals, reply);
    }
}
