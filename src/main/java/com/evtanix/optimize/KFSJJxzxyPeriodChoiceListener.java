/*
 * Handles taps in a KFSJJxzxy single-choice dialog. A picked index is stored through
 * setSelectedFundIndex, the fund field is updated, and the dialog closes. Cancel shows a long
 * toast saying nothing was chosen.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyPeriodChoiceListener implements DialogInterface.OnClickListener {

	final KFSJJxzxy owner;
	private int choice;

	public KFSJJxzxyPeriodChoiceListener(KFSJJxzxy owner, int choice) {
		this.owner = owner;
		this.choice = choice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which>=0){
			choice = which;
			KFSJJxzxy.setSelectedFundIndex(owner, choice);
			// The text comes from fundItems at the index getSelectedIndex reports after the set
			// call. fundItems must be non-null, as it is once KFSJJxzxyFundDialog has run.
			KFSJJxzxy.getFundEditText(owner).setText(KFSJJxzxy.getFundItems(owner)[KFSJJxzxy.getSelectedIndex(owner)]);
			dialog.dismiss();
		}else if(which==DialogInterface.BUTTON_POSITIVE){
			
		}else if(which==DialogInterface.BUTTON_NEGATIVE){
			Toast.makeText(owner.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();  
		}
	}

}
