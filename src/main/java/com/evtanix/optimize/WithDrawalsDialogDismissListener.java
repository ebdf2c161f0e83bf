/*
 * Reloads withdrawal data whenever the prompt dialog of a WithDrawalsDialogRunnable closes, but
 * only for dialog types 3008 and 3009.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WithDrawals;

class WithDrawalsDialogDismissListener implements DialogInterface.OnDismissListener
{
	final WithDrawalsDialogRunnable task;
	
	WithDrawalsDialogDismissListener(WithDrawalsDialogRunnable task)
	{
		this.task = task;
	}
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing happens until the list adapter exists.
        if((3008 == task.type ||
                3009 == task.type) && task.withDrawals.simpleListAdapter != null)
        {
            // Both branches request fresh data; when the adapter holds one row or none, the list
            // is also refreshed at once.
            if(task.withDrawals.simpleListAdapter.getCount() > 1){
                WithDrawals.callRequestQueryData(task.withDrawals);
            }else{
                WithDrawals.callRequestQueryData(task.withDrawals);
                WithDrawals.callRefreshList(task.withDrawals);
            }
        }
    }
}
