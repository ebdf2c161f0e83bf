/*
 * OK-button listener for the font dialog: it saves the layout's font choice and then dismisses the
 * dialog, so settings are stored before it closes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.FontSettingLayout;

final class SaveFontClickListener implements View.OnClickListener{
	final FontSettingLayout layout;
	final Dialog dialog;

	SaveFontClickListener(FontSettingLayout layout, Dialog dialog){
		this.layout = layout;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		layout.saveFontData();
		dialog.dismiss();
	}
}
