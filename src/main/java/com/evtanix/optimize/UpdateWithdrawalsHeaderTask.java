/*
 * Runnable that updates the withdrawals page's header. It sets the supplied model, then the values
 * with the page's row flags, and attaches the header to the list view. The header is always
 * updated; the adapter is told to redraw only when one exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzWithDrawals;

/**
 * 更新撤单页面表头数据
 *
 */
public class UpdateWithdrawalsHeaderTask implements Runnable {

    final zxgzWithDrawals drawals;
    final WithdrawalsListModel model;
    final String[] headerValues;

    public UpdateWithdrawalsHeaderTask(zxgzWithDrawals c, WithdrawalsListModel m, String[] headerValues) {
        this.drawals = c;
        this.model = m;
        this.headerValues = headerValues;
    }

    @Override
    public void run() {
        // 对表头数据进行修正
        drawals.header.setModel(model);
        drawals.header.setValues(headerValues, zxgzWithDrawals.getRowFlags(drawals));
        drawals.listview.setListHeader(drawals.header);
        if(drawals.simpleListAdapter!=null){
            //通知表格刷新
            drawals.simpleListAdapter.notifyDataSetChanged();
        }
    }

}
