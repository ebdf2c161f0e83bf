/*
 * Click listener that closes its dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.ChicangSetLayout;

// 点击后关闭对话框的监听对象
public class DismissClickListener9 implements View.OnClickListener {
    final Dialog dialog;
    final ChicangSetLayout layout;

    public DismissClickListener9(ChicangSetLayout layout, Dialog dialog) {
	this.dialog = dialog;
	this.layout = layout;
    }

    @Override
    public void onClick(View v) {
	if (dialog != null) {
	    dialog.dismiss();
	}

    }
}
