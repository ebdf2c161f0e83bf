/*
 * Handles taps in a KFSJJxyxg single-choice dialog. Any picked item sets the owner's fixed-amount
 * type button to a fixed monthly-deduction label and closes the dialog. Cancel shows a long toast
 * saying nothing was chosen.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;

public class KFSJJxyxgPeriodChoiceListener implements DialogInterface.OnClickListener {

	final KFSJJxyxg owner;
	private int choice;

	public KFSJJxyxgPeriodChoiceListener(KFSJJxyxg owner, int choice) {
		this.owner = owner;
		this.choice = choice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which>=0){
			choice = which;
			// The button text is the same constant whatever index was picked; choice records the
			// index only on this listener.
			KFSJJxyxg.getFixedAmountTypeButton(owner).setText("按月扣划");
			dialog.dismiss();
		}else if(which==DialogInterface.BUTTON_POSITIVE){
			
		}else if(which==DialogInterface.BUTTON_NEGATIVE){
			Toast.makeText(owner.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();  
		}
	}

}
