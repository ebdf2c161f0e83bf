/*
 * Hides the capital component's top layout, if it exists, with INVISIBLE, so it still takes up its
 * space in the layout.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.MyTradeCapitalYK;

public class HideCapitalTask implements Runnable {
	public HideCapitalTask(MyTradeCapitalYK capital) {
		this.capital = capital;
	}

	public void run() {
		if (MyTradeCapitalYK.getTopLayout(capital) != null) {
			MyTradeCapitalYK.getTopLayout(capital).setVisibility(View.INVISIBLE);
		}
	}

	final MyTradeCapitalYK capital;
}
