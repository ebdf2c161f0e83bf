/*
 * Builds a cancelable dialog around an inflated price layout and shows it. If the layout's price
 * view is a GGDetailPriceTable, the view gets the stock through RuntimeParam(1, stockInfo) and
 * requests its data. The dismiss listener receives that view so it can act on it when the dialog
 * closes.
 */
package com.evtanix.android.component.v14;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GGDetailPriceTable;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.MenuParseDialogClickListener;
import com.evtanix.optimize.MenuParseDismissListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 分时页菜单的“详细价格”：以对话框显示当前股票的详细价格表(page_gg_hangqing_price)，
 * 关闭时价格表停止请求。
 */
public class StockFenShiMenuParse {

	private final Context context;

	public StockFenShiMenuParse(Context context) {
		this.context = context;
	}

	public void showPriceDialog(ClickHandler stockInfo) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.page_gg_hangqing_price, null);
		Dialog dialog = new AlertDialog.Builder(context).setView(layout).setTitle(R.string.price_dialog_title)
				.setCancelable(true).setNegativeButton(R.string.price_dialog_cancel, new MenuParseDialogClickListener(this))
				.create();
		dialog.show();
		RelativeLayout table = (RelativeLayout) layout.findViewById(R.id.gg_hangqing_price);
		// A view of another type, or none at all, fails the instanceof test, so no request is
		// made.
		if (table instanceof GGDetailPriceTable) {
			((GGDetailPriceTable) table).parseRuntimeParam(new RuntimeParam(1, stockInfo));
			((GGDetailPriceTable) table).request();
		}
		dialog.setOnDismissListener(new MenuParseDismissListener(this, table));
	}
}
