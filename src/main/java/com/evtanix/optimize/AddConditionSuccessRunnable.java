package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.plat.android.YintaiSecurity.R;

class AddConditionSuccessRunnable implements Runnable {
	final AddConditionReceiver owner;

	AddConditionSuccessRunnable(AddConditionReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// The duration set just below replaces the 4000 given here.
		CustomToast toast = CustomToast.makeText(owner.condition.getContext(), owner.condition.getResources().getString(R.string.price_warning_notice7), 4000,
				0);
		toast.setDuration(1500);
		toast.show();
		PrewraningAddCondition.doBuildConditionRows(owner.condition, PrewraningAddCondition.getConditionItems(owner.condition));
	}
}
