/*
 * Builds and shows the withdrawal confirmation dialog from a custom layout. The title and text
 * fill its two labels. OK submits and then closes, cancel just closes, and every close records the
 * confirm parameters through ConfirmDismissListener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.WithDrawalsCommon;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WithDrawalsConfirmRunnable implements Runnable {

	final WithDrawalsCommon common;
	final String title;
	final String text;
	
	public WithDrawalsConfirmRunnable(WithDrawalsCommon common, String title,
			String text) {
		this.common = common;
		this.title = title;
		this.text = text;
	}
	
	public void run() {
		/* 撤单操作的确认 */
		final Dialog dialog = new Dialog(common.getContext(), R.style.WeituoConfirmDialog);
		dialog.setContentView(R.layout.component_weituo_with_drawals);
		((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(title);
		((TextView) dialog.findViewById(R.id.weituo_confirm_text)).setText(text);
		
		// Both buttons receive the dialog itself so they can dismiss it; the dismiss listener is
		// set before show, so every close is seen.
		final Button button_cancle = (Button) dialog.findViewById(R.id.dialog_button_cancle);
		button_cancle.setOnClickListener(new ConfirmCancelListener(this, dialog));
		
		final Button button_ok = (Button) dialog.findViewById(R.id.dialog_button_ok);
		button_ok.setOnClickListener(new ConfirmOkListener(this, dialog));
		
		dialog.setOnDismissListener(new ConfirmDismissListener(this));
		dialog.show();
	}

}
