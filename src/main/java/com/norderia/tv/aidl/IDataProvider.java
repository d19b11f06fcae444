/*
 * Binder interface with three string queries: home ID, provider info and user account, sent as
 * transaction codes 1, 2 and 3. Stub.asInterface turns an IBinder into an IDataProvider, giving
 * back the local object when the binder lives in this process and a Proxy otherwise. Each Proxy
 * method writes the descriptor token, sends a blocking transaction, rethrows any remote exception
 * and reads one string from the reply. If transact reports the code as unhandled and a default
 * implementation is set, that implementation answers instead.
 */
package com.norderia.tv.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataProvider extends IInterface {
    String getHomeId() throws RemoteException;

    String getProviderInfo() throws RemoteException;

    String getUserAccount() throws RemoteException;

    abstract class Stub extends Binder implements IDataProvider {
        public static IDataProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder was attached in this
            // process under this descriptor, so same-process callers skip parceling entirely.
            IInterface localInterface = iBinder.queryLocalInterface("com.norderia.tv.aidl.IDataProvider");
            return (localInterface == null || !(localInterface instanceof IDataProvider)) ? new Proxy(iBinder) : (IDataProvider) localInterface;
        }

        public static IDataProvider getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IDataProvider {
            /**
             * Shared by every proxy; consulted only when transact returns false.
             */
            public static IDataProvider sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // com.norderia.tv.aidl.IDataProvider
            public String getHomeId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.norderia.tv.aidl.IDataProvider");
                    // A false return means the remote side did not handle code 1; with no default
                    // implementation, the reply is still read below.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getHomeId();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled on every exit, including the
                    // default-implementation return and a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.norderia.tv.aidl.IDataProvider
            public String getUserAccount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.norderia.tv.aidl.IDataProvider");
                    // Codes do not follow declaration order: 1 is home ID, 2 provider info, 3 user
                    // account, and the server side must use the same mapping.
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUserAccount();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.norderia.tv.aidl.IDataProvider
            public String getProviderInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.norderia.tv.aidl.IDataProvider");
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getProviderInfo();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, which lets callers test isBinderAlive before making a
                // call.
                return this.mRemote;
            }
        }
    }
}
