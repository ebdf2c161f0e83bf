/*
 * Makes the capital component's top layout visible and refreshes its update-time text. The time
 * view is touched only when the top layout exists and must then be non-null.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.MyTradeCapitalYK;

public class ShowCapitalTask implements Runnable {
	public ShowCapitalTask(MyTradeCapitalYK capital) {
		this.capital = capital;
	}

	public void run() {
		if (MyTradeCapitalYK.getTopLayout(capital) != null) {
			MyTradeCapitalYK.getTopLayout(capital).setVisibility(View.VISIBLE);
			MyTradeCapitalYK.getUpdateTimeView(capital).setText(MyTradeCapitalYK.getUpdateTime(capital));
		}

	}
	final MyTradeCapitalYK capital;
}
