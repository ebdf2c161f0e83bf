/*
 * Server side of a Binder state interface. The constructor attaches this object under the
 * interface name so in-process lookups return it directly. onTransact maps code 1 to queryState,
 * replying 1 or 0, and code 2 to triggerAction. Subclasses such as StateServiceImpl supply both
 * methods.
 */
package com.evtanix.optimize;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.supprtthirdqs.aidl.IQSStateService;

public abstract class StateServiceStub extends Binder implements
		IQSStateService {

	public StateServiceStub() {
		// After this, queryLocalInterface with the same descriptor returns this object.
		attachInterface(this,
				"com.evtanix.android.supprtthirdqs.aidl.IQSStateService");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean v = true;
		switch (code) {
		case 1: {
			data.enforceInterface("com.evtanix.android.supprtthirdqs.aidl.IQSStateService");
			boolean res = this.queryState();
			reply.writeNoException();
			// Written after writeNoException, the order in which a caller reads the reply.
			reply.writeInt(res ? 1 : 0);
			break;
		}
		case 2: {
			data.enforceInterface("com.evtanix.android.supprtthirdqs.aidl.IQSStateService");
			this.triggerAction();
			reply.writeNoException();
			break;
		}
		// IBinder.INTERFACE_TRANSACTION: answers a descriptor query with the interface name.
		case 1598968902: {
			reply.writeString("com.evtanix.android.supprtthirdqs.aidl.IQSStateService");
			break;
		}
		default: {
			v = super.onTransact(code, data, reply, flags);
		}
		}
		return v;
	}

}
