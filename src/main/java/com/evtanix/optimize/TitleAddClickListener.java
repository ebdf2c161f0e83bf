/*
 * Each click dispatches the same RequestMessage(1, 2302) through AppContext, whichever view was
 * clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.ChicangSetLayout;

/**
 * 持仓设置页标题栏的“添加”按钮：打开添加股票页(2302)，选中的股票经 RuntimeParam 回到持仓表。
 */
public class TitleAddClickListener implements View.OnClickListener {

	final ChicangSetLayout layout;

	public TitleAddClickListener(ChicangSetLayout layout) {
		this.layout = layout;
	}

	public void onClick(View v) {
		AppContext.dispatchEvent(new RequestMessage(1, 2302));
	}
}
