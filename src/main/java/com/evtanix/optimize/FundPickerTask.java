/*
 * When run, shows a single-choice fund dialog for a KFSJJjjsh page that lists the page's fund
 * names with its current index pre-checked. The page's shared FundChoiceListener handles both row
 * taps and the cancel button, telling them apart by the which value.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class FundPickerTask implements Runnable {
    final KFSJJjjsh page;

    public FundPickerTask(KFSJJjjsh page) {
        this.page = page;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.page.getContext());
        builder.setTitle("请选择基金");
        builder.setSingleChoiceItems(KFSJJjjsh.getFundNames(this.page), KFSJJjjsh.getSelectedIndex(this.page), KFSJJjjsh.getFundChoiceListener(this.page));
        builder.setNegativeButton("取消", KFSJJjjsh.getFundChoiceListener(this.page));
        builder.show();
    }
}
