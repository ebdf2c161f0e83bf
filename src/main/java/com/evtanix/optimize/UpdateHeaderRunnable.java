/*
 * Installs a header model and its values on a zjGfdb view's header and attaches that header to the
 * list. When an adapter exists, it also refreshes the list and restores a saved selection. The
 * saved position is kept in the application object and set to null once applied, so it is restored
 * only once.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjGfdb;
import com.evtanix.plat.android.HexinApplication;

/**
 * UpdateHeaderRunnable - 更新头部模型和值的任务
 */
public class UpdateHeaderRunnable implements Runnable {
    
    final zjGfdb sharesTransferWeituoView;
    final GfdbHeaderModel gfdbHeaderModel;
    final String[] headValues;
    
    public UpdateHeaderRunnable(zjGfdb sharesTransferWeituoView, 
            GfdbHeaderModel gfdbHeaderModel, String[] headValues) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
        this.gfdbHeaderModel = gfdbHeaderModel;
        this.headValues = headValues;
    }
    
    @Override
    public void run() {
        sharesTransferWeituoView.header.setModel(gfdbHeaderModel);
        sharesTransferWeituoView.header.setValues(headValues, 
                zjGfdb.getColumnIndexes(sharesTransferWeituoView));
        sharesTransferWeituoView.listview.setListHeader(sharesTransferWeituoView.header);
        // Without an adapter nothing is refreshed, and any saved position is kept for a later run.
        if (sharesTransferWeituoView.simpleListAdapter != null) {
            sharesTransferWeituoView.simpleListAdapter.notifyDataSetChanged();
            ListSelection listSelection = ((HexinApplication) sharesTransferWeituoView.getContext()
                    .getApplicationContext()).getListPosition();
            // An index of -1 means no saved row; such an entry is kept, not cleared.
            if (listSelection != null && listSelection.selectedIndex != -1) {
                sharesTransferWeituoView.listview.setSelection(listSelection.selectedIndex);
                ((HexinApplication) sharesTransferWeituoView.getContext().getApplicationContext())
                        .setListPosition(null);
            }
        }
    }
}
