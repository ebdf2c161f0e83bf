/*
 * A TextView that takes the click and EqListener callbacks but leaves each one empty, reports
 * itself as not multiable and returns no user license.
 */
package com.evtanix.android.component.curve;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.EqListener;

public class CurveShakeStockButton extends TextView implements View.OnClickListener ,EqListener {

	public CurveShakeStockButton(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public String getUserLicense() {
		return null;
	}

	@Override
	public void onSidChanged(String asmOldSid, String asmNewSid) {

	}

	@Override
	public void onNameChanged(String asmOldName, String asmNewName) {

	}

}
