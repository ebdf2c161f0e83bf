/*
 * Click listener that closes the dialog it was built with when any view is tapped.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJmx;

public class DialogDismissListener3 implements View.OnClickListener{

	final Dialog dialog;
	final KFSJJmx jmx;
	
	public DialogDismissListener3(KFSJJmx jmx, Dialog dialog){
		this.jmx = jmx;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// A null dialog turns the click into a no-op instead of a NullPointerException.
		if(dialog!=null){
			dialog.dismiss();
		}
	}

}
