/*
 * Handles message 1 carrying a parse result for the letter list. The current items are cleared
 * first. A table with more than one row refills and shows the list. With exactly one row, its id
 * is stored as the highest letter id and a request for its url is dispatched, and the list is
 * hidden. A table with no rows, or a result that is not a table, leaves the list empty.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.InnerLetterListView;

public class LetterListHandler extends Handler {

    final InnerLetterListView view;

    public LetterListHandler(InnerLetterListView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {


        switch (msg.what) {
        case 1:
            // Clearing and pushing the empty list first removes old rows even when the new result
            // shows nothing.
            InnerLetterListView.getItemList(this.view).clear();
            InnerLetterListView.getAdapter(this.view).setItems(InnerLetterListView.getItemList(this.view));
            ParseResult2 newOne = (ParseResult2) msg.obj;

            if (newOne instanceof StuffTable) {

                InnerLetterListView.setStuffTable(this.view, (StuffTable) newOne);

                if (InnerLetterListView.getStuffTable(this.view).getRowCount() > 1) {
                    InnerLetterListView.fillItems(this.view, newOne);

                    InnerLetterListView.getAdapter(this.view).setItems(InnerLetterListView.getItemList(this.view));

                    InnerLetterListView.setListShown(this.view, true);
                }
                else if (InnerLetterListView.getStuffTable(this.view).getRowCount() == 1) {
                    RequestMessage requestMessage = new RequestMessage(1, 2727);
                    RuntimeParam param = new RuntimeParam(35, null);
                    String[] firmaColumnValue = InnerLetterListView.getStuffTable(this.view).getColumn("url");
                    String[] id = InnerLetterListView.getStuffTable(this.view).getColumn("id");


                    // The id is stored both in preferences and through setMaxLetterId;
                    // Integer.parseInt throws on a non-numeric id before anything is stored or
                    // dispatched.
                    SharedPreferencesHelper.putInt(this.view.getContext(), InnerLetterListView.getPrefsName(this.view), "letter_maxid", Integer.parseInt(id[0]));
                    InnerLetterListView.setMaxLetterId(Integer.parseInt(id[0]));

                    param.setValue(firmaColumnValue[0]);
                    requestMessage.setParam(param);
                    AppContext.dispatchEvent(requestMessage);
                    InnerLetterListView.setListShown(this.view, false);
                }
            }

            break;
        }
    }

}
