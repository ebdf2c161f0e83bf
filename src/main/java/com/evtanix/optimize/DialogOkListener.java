package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.ZixunZhongxinSW;

/**
 * 资讯中心提示框的确定按钮：关闭提示框。
 */
public class DialogOkListener implements View.OnClickListener {
	final ZixunZhongxinSW owner;
	final Dialog dialog;

	public DialogOkListener(ZixunZhongxinSW owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
