/*
 * Client-side wrapper around a remote IBinder that stamps request parcels with the stored
 * interface token and sends them. A caller gets a parcel from f1, writes its arguments, then hands
 * it to g1 for a blocking call whose reply is checked for a remote exception, or to h1 for a
 * one-way call.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {
    public final IBinder a;
    public final String b;

    public zaa(IBinder binder, String str) {
        this.a = binder;
        this.b = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    public final Parcel f1() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.b);
        return data;
    }

    public final void g1(int i, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.a.transact(i, parcel, reply, 0);
            reply.readException();
        } finally {
            // Recycled even when transact throws, so the caller must not touch the parcel after g1
            // returns.
            parcel.recycle();
            reply.recycle();
        }
    }

    // One-way call; always sent with transaction code 1.
    public final void h1(int i, Parcel parcel) throws RemoteException {
        try {
            this.a.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
