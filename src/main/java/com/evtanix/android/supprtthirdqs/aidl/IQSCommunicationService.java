package com.evtanix.android.supprtthirdqs.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface through which a third-party broker app talks to the communication service
 * (descriptor "com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService"). Transactions:
 * 1 getData, 2 sendData, 3 execute; the stub is optimize.CommunicationServiceStub, the proxy
 * optimize.CommunicationServiceProxy.
 */
public interface IQSCommunicationService extends IInterface {

	String getData() throws RemoteException;

	boolean sendData(String data) throws RemoteException;

	void execute() throws RemoteException;
}
