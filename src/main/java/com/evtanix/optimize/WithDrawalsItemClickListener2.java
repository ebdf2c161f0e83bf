/*
 * Sends an item request for the tapped row position unless WithDrawals reports the tap as a double
 * click.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsItemClickListener2 implements AdapterView.OnItemClickListener
{
	final WithDrawals withDrawals;

	public WithDrawalsItemClickListener2(WithDrawals withDrawals) {
		super();
		this.withDrawals = withDrawals;
	}

	/*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // When callIsDoubleClick returns true, the tap is dropped and no request is sent; position
        // is the row index from the AdapterView.
        if (!WithDrawals.callIsDoubleClick(withDrawals)) {
			withDrawals.sendItemRequest(position);
		}
    }

}
