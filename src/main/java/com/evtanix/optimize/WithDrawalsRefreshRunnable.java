/*
 * Empties the withdrawal list and shows its empty note, using the reply's content as the note text
 * when there is any.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsRefreshRunnable implements Runnable
{
	final WithDrawals withDrawals;
	final DataRecord reply;
	public WithDrawalsRefreshRunnable(WithDrawals withDrawals,
			DataRecord reply) {
		super();
		this.withDrawals = withDrawals;
		this.reply = reply;
	}
	/*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() 
    {
        // notifyDataSetChanged must follow clearData so that the list view redraws with no rows.
        withDrawals.simpleListAdapter.clearData();
        withDrawals.simpleListAdapter.notifyDataSetChanged();
        WithDrawals.getEmptyNote(withDrawals).setVisibility(View.VISIBLE);
        // Null or empty content leaves the note's earlier text in place.
        if(reply.getContent() != null && !"".equals(reply.getContent())){
            WithDrawals.getEmptyNote(withDrawals).setText(reply.getContent());
        }
    }
}
