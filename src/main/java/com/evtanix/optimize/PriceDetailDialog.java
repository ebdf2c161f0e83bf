/*
 * Builds and shows a themed dialog that wraps a layout given by the caller, then starts the price
 * table inside it loading. show() inflates the frame and the layout, places the layout in the
 * content area, wires the cancel button, applies theme colors, notifies the listener and shows the
 * dialog. It then finds a GGDetailPriceTable or GZDetailPriceTable, passes it a runtime parameter
 * built from the extra handler, and sends its request. The dialog field is kept between calls so
 * dismiss() can close it.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.GGDetailPriceTable;
import com.evtanix.android.component.GZDetailPriceTable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PriceDetailDialog {
	/**
	 * 弹出框
	 */
	Dialog dialog;
	/**
	 * 回调监听器
	 */
	DialogVisibilityListener listener;
	
	public void show(Context context, int id, ClickHandler extra) {
		// A call while the dialog is showing returns at once, so repeated taps do not stack
		// dialogs.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		// A layout id of 0 means there is nothing to inflate, so nothing is built.
		if (context == null || id == 0) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup dialogLayout = (ViewGroup) inflater
				.inflate(R.layout.component_price_detail_dialog, null);
		LinearLayout viewLayout = (LinearLayout) inflater.inflate(id, null);
		dialog = new Dialog(context, R.style.JiaoYiDialog);
		dialog.setContentView(dialogLayout);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		RelativeLayout contentView = (RelativeLayout) dialogLayout
				.findViewById(R.id.content);
		contentView.addView(viewLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		Button cancelBtn = (Button) dialogLayout
				.findViewById(R.id.dialog_button_cancle);
		cancelBtn.setOnClickListener(new DismissDialogListener(this));
		// 应用主题
		applyTheme(context, dialogLayout);
		// The context must be an Activity for this cast. A finishing activity gets neither the
		// listener call nor the dialog, but the price request below still runs.
		if (!((Activity) context).isFinishing()) {
			if (listener != null) {
				listener.onShow();
			}
			dialog.show();
		}
		// 请求数据
		RelativeLayout priceLayout = (RelativeLayout) viewLayout.findViewById(R.id.gg_hangqing_price);
		// The table is looked up by id gg_hangqing_price first, and by gz_price only when the
		// first is absent. Whichever is found, or null, becomes the layout handed to the dismiss
		// listener.
		if (priceLayout != null) {
			if (priceLayout instanceof GGDetailPriceTable) {
				GGDetailPriceTable ggDetailPriceTable = (GGDetailPriceTable) priceLayout;
				ggDetailPriceTable.parseRuntimeParam(new RuntimeParam(1, extra));
				ggDetailPriceTable.request();
			} 
		} else {
			priceLayout = (RelativeLayout) viewLayout.findViewById(R.id.gz_price);
			if (priceLayout instanceof GZDetailPriceTable) {
				GZDetailPriceTable gZDetailPriceTable = (GZDetailPriceTable) priceLayout;
				gZDetailPriceTable.parseRuntimeParam(new RuntimeParam(1, extra));
				gZDetailPriceTable.request();
			}
		}
		dialog.setOnDismissListener(new PriceDialogDismissListener(this, priceLayout));
	}
	private void applyTheme(Context context, ViewGroup dialogLayout) {
		if (dialogLayout != null) {
			int textColor = ThemeManager.getColorValue(context,
					R.color.text_dark_color);
			int dividerColor = ThemeManager.getColorValue(context,
					R.color.wd_divider);
			int bgColor = ThemeManager.getColorValue(context,
					R.color.global_bg);
			dialogLayout.setBackgroundColor(bgColor);
			View divider = dialogLayout.findViewById(R.id.divider0);
			if (divider != null) {
				divider.setBackgroundColor(dividerColor);
			}
			divider = dialogLayout.findViewById(R.id.divider1);
			if (divider != null) {
				divider.setBackgroundColor(dividerColor);
			}

			TextView cancelBtn = (TextView) dialogLayout
					.findViewById(R.id.dialog_button_cancle);
			if (cancelBtn != null) {
				cancelBtn.setTextColor(textColor);
			}
			ViewGroup priceDialog = (ViewGroup) dialogLayout
					.findViewById(R.id.pricedialog);
			if (priceDialog != null) {
				priceDialog.setBackgroundColor(bgColor);
				int childCount = priceDialog.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = priceDialog.getChildAt(i);
					// Only direct children are themed. Text views get the text color, nested
					// groups are left as they are, and any other view gets the divider color.
					if (child instanceof TextView) {
						((TextView) child).setTextColor(textColor);
					} else if (child instanceof ViewGroup) {

					} else {
						child.setBackgroundColor(dividerColor);
					}
				}

			}
		}
	}

	public void setGravity2(int gravity) {
		if (dialog != null) {
			dialog.getWindow().setGravity(Gravity.CENTER);
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setListener(DialogVisibilityListener priceDetailDialogListener) {
		listener = priceDetailDialogListener;
	}

	public void clearListener() {
		listener = null;
	}

}
