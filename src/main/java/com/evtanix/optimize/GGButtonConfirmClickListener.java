/*
 * When the dialog button is pressed, starts the stored download from the current activity and then
 * makes the layout from getSsjpLayout unclickable. Nothing happens if AppContext has no activity
 * holder.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GGButton;

public class GGButtonConfirmClickListener implements DialogInterface.OnClickListener {
	
	final GGButton button;
	final DownloadRequest item;

	public GGButtonConfirmClickListener(GGButton button, DownloadRequest item) {
		this.button = button;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		AbstractUIManager mh = AppContext.getActivityHolder();
		if (mh != null) {
			StringUtils.startDownload(mh.getActivity(), this.item);
			GGButton.getSsjpLayout(button).setClickable(false);
		}
		

	}
}
