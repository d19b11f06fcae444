/*
 * Binder interface with one call, getParam(String, int) returning a String, sent as transaction
 * code 1 under the DESCRIPTOR token. On the server side Stub attaches itself under the descriptor
 * and decodes incoming code-1 parcels in onTransact, calling the subclass's getParam and writing a
 * no-exception header, then the string. Clients obtain an IPTV through asInterface, which gives
 * back the local Stub in-process and otherwise a Proxy that writes the same fields in the same
 * order. One process-wide fallback, set through setDefaultImpl, answers when the remote reports
 * the code as unhandled; Default is a stand-alone implementation that returns null for everything.
 */
package net.dortatra.app.ott.huawei.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPTV extends IInterface {
    public static final String DESCRIPTOR = "net.dortatra.app.ott.huawei.service.IPTV";

    String getParam(String str, int i) throws RemoteException;

    abstract class Stub extends Binder implements IPTV {
        public static final int TRANSACTION_getParam = 1;

        public static IPTV asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(IPTV.DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IPTV)) ? new Proxy(iBinder) : (IPTV) localInterface;
        }

        public static IPTV getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Succeeds at most once: any call after a non-null set throws, and null is refused with
         * false without filling the slot.
         */
        public static boolean setDefaultImpl(IPTV iptv) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iptv == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iptv;
                return true;
            }
        }

        public Stub() {
            attachInterface(this, IPTV.DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For INTERFACE_TRANSACTION the reply is just the descriptor and carries no exception
            // header.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // Other codes go to Binder's own handling, which covers system codes such as dump
                // and returns false for the rest.
                if (code != TRANSACTION_getParam) {
                    return super.onTransact(code, data, reply, flags);
                }
                // enforceInterface throws SecurityException on a token mismatch, before any
                // argument is read.
                data.enforceInterface(IPTV.DESCRIPTOR);
                // Arguments are read in the order the Proxy writes them: string first, then int.
                String param = getParam(data.readString(), data.readInt());
                // The header must come before the result because the Proxy calls readException
                // before readString.
                reply.writeNoException();
                reply.writeString(param);
                return true;
            }
            reply.writeString(IPTV.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements IPTV {
            public static IPTV sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of IPTV; returns the same descriptor that the request token uses.
             */
            public String getInterfaceDescriptor() {
                return IPTV.DESCRIPTOR;
            }

            @Override // net.dortatra.app.ott.huawei.service.IPTV
            public String getParam(String str, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IPTV.DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(i);
                    // The fallback applies only when transact returns false; a RemoteException
                    // from transact propagates after both parcels are recycled.
                    if (!this.mRemote.transact(TRANSACTION_getParam, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getParam(str, i);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class Default implements IPTV {
        @Override // net.dortatra.app.ott.huawei.service.IPTV
        public String getParam(String str, int i) throws RemoteException {
            // Returns null for every key, and asBinder is null too, so this object has no binder
            // to hand to another process.
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
