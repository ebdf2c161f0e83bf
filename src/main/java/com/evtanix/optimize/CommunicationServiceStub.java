/*
 * Server side of the same Binder interface. onTransact decodes each incoming code, checks the
 * interface token, calls the getData, sendData or execute a subclass supplies, and writes results
 * in the layout CommunicationServiceProxy reads. asInterface gives callers either a local
 * implementation or a proxy around a remote binder.
 */
package com.evtanix.optimize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService;

public abstract class CommunicationServiceStub extends Binder implements
		IQSCommunicationService {
	/**
	 * Returns null for a null binder. If the binder reports a local object implementing the
	 * interface, it is returned directly so calls skip parceling; otherwise the binder is wrapped
	 * in a CommunicationServiceProxy.
	 */
	public static IQSCommunicationService asInterface(IBinder iBinder) {
		IQSCommunicationService qsCommunicationService = null;
		if (iBinder == null) {
			qsCommunicationService = null;
		} else {
			IInterface iinterface = iBinder
					.queryLocalInterface("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			if (iinterface != null
					&& (iinterface instanceof IQSCommunicationService))
				qsCommunicationService = (IQSCommunicationService) iinterface;
			else
				qsCommunicationService = new CommunicationServiceProxy(iBinder);
		}
		return qsCommunicationService;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean v = true;
		switch (code) {
		case 1: {
			// enforceInterface fails the call when the caller's token differs from this
			// descriptor.
			data.enforceInterface("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			String retVal = this.getData();
			// writeNoException must come before the value because the proxy calls readException
			// first.
			reply.writeNoException();
			reply.writeString(retVal);
			break;
		}
		case 2: {
			data.enforceInterface("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			boolean ret = this.sendData(data.readString());
			reply.writeNoException();
			reply.writeInt(ret ? 1 : 0);
			break;
		}
		case 3: {
			data.enforceInterface("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			this.execute();
			reply.writeNoException();
			break;
		}
		// IBinder.INTERFACE_TRANSACTION: answers a descriptor query with the interface name.
		case 1598968902: {
			reply.writeString("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			break;
		}
		default: {
			// Unknown codes go to Binder's default handling, whose result tells the caller whether
			// the code was recognised.
			v = super.onTransact(code, data, reply, flags);
		}
		}
		return v;
	}

}
