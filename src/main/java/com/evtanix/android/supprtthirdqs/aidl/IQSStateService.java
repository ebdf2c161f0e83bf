package com.evtanix.android.supprtthirdqs.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface through which a third-party broker app asks this app's state
 * (descriptor "com.evtanix.android.supprtthirdqs.aidl.IQSStateService"). Transactions:
 * 1 queryState, 2 triggerAction; the stub is optimize.StateServiceStub, bound through QSStateService.
 */
public interface IQSStateService extends IInterface {

	boolean queryState() throws RemoteException;

	void triggerAction() throws RemoteException;
}
