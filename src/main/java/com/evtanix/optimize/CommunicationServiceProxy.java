/*
 * Client side of a Binder interface. Each method writes the interface token and its arguments into
 * a Parcel, sends it through the remote IBinder with a fixed transaction code, and reads the
 * reply. The codes 1, 2 and 3, and the order of reads, must match the switch in
 * CommunicationServiceStub.onTransact.
 */
package com.evtanix.optimize;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService;

class CommunicationServiceProxy implements IQSCommunicationService {
	private IBinder mRemote;

	CommunicationServiceProxy(IBinder iBinder) {
		mRemote = iBinder;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public String getData() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			mRemote.transact(1, data, reply, 0);
			// readException rethrows any exception the remote side wrote before the result is
			// read.
			reply.readException();
			return reply.readString();
		} finally {
			// Both parcels come from a pool and go back to it in finally, even when transact
			// throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean sendData(String str) throws RemoteException {
		boolean v1 = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			data.writeString(str);
			this.mRemote.transact(2, data, reply, 0);
			reply.readException();
			// The boolean comes back as an int, matching the stub's writeInt(ret ? 1 : 0); any
			// nonzero value counts as true.
			if (0 != reply.readInt()) {
				v1 = true;
			}

			return v1;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void execute() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService");
			this.mRemote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}
