/*
 * Supplies the state service behind StateServiceStub. queryState reports whether the app frame's
 * runtime data manager is active, and triggerAction exits the app frame if one exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.supprtthirdqs.aidl.QSStateService;

public class StateServiceImpl extends StateServiceStub {
	final QSStateService service;

	public StateServiceImpl(QSStateService service) {
		this.service = service;
	}

	@Override
	public boolean queryState() {
		// Returns false when the frame has no runtime data manager.
		TradeConfig dataManager = UiDialogManager.getAppFrame().getRuntimeDataManager();
		if (dataManager == null) {
			return false;
		}
		return dataManager.isActive() ? true : false;
	}

	@Override
	public void triggerAction() {
		BaseFrame frame = UiDialogManager.getAppFrame();
		if (frame != null) {
			frame.exit();
		}
	}
}
