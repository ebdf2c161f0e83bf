/*
 * On a tap, marks the tapped item enabled, which LetterListAdapter draws in plain gray, and
 * refreshes the list. It then dispatches request 1/2727 with parameter 35 set to that item's
 * description.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.InnerLetterListView;

public class LetterItemClickListener implements AdapterView.OnItemClickListener {
    final InnerLetterListView view;

    public LetterItemClickListener(InnerLetterListView view) {
        this.view = view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The dispatched parameter carries the item's description, not its code.
        RequestMessage requestMessage = new RequestMessage(1, 2727);
        RuntimeParam param = new RuntimeParam(35, null);

        InnerLetterListView.getAdapter(this.view).getItemAt(position).setEnabled(true);
        InnerLetterListView.getAdapter(this.view).notifyDataSetChanged();

        param.setValue(InnerLetterListView.getAdapter(this.view).getItemAt(position).getDesc());
        requestMessage.setParam(param);
        AppContext.dispatchEvent(requestMessage);
    }
}
