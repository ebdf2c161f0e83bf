/*
 * When its dialog closes, records the pair 2683 and the current WithDrawals page index on the
 * trade request held by AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsDismissEventListener implements DialogInterface.OnDismissListener
{
	final WithDrawals withDrawals;

	public WithDrawalsDismissEventListener(WithDrawals withDrawals) {
		super();
		this.withDrawals = withDrawals;
	}

	/*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Runs on every dismissal, whatever caused it.
        AppContext.getTradeRequest().recordPair(2683, WithDrawals.getPageIndex(withDrawals));
    }

}
