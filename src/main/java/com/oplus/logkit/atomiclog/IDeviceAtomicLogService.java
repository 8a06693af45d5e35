/*
 * Binder interface with a single call, callLog(method, extras), laid out in the standard AIDL
 * shape. Stub receives transactions and dispatches them to its own callLog, and Proxy marshals
 * calls into a Parcel for a remote binder. Default is a no-op implementation. Both sides agree on
 * transaction code 1, the interface descriptor token, and an int flag that says whether a Bundle
 * follows the string.
 */
package com.oplus.logkit.atomiclog;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceAtomicLogService extends IInterface {

    void callLog(String method, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceAtomicLogService {

        public Stub() {
            attachInterface(this, "com.oplus.logkit.atomiclog.IDeviceAtomicLogService");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION answers with the descriptor, and unknown codes go to Binder's
         * default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.oplus.logkit.atomiclog.IDeviceAtomicLogService");
                    return true;
                case 1:
                    data.enforceInterface("com.oplus.logkit.atomiclog.IDeviceAtomicLogService");
                    String method = data.readString();
                    Bundle extras = null;
                    // A non-zero int marks that a Bundle was written; 0 means the caller passed
                    // null extras.
                    if (data.readInt() != 0) {
                        extras = Bundle.CREATOR.createFromParcel(data);
                    }
                    callLog(method, extras);
                    // Writes the success header that Proxy.callLog reads back with readException.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns the static fallback used when a transaction is not handled; it stays null unless
         * assigned.
         */
        public static IDeviceAtomicLogService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        private static class Proxy implements IDeviceAtomicLogService {

            public static IDeviceAtomicLogService defaultImpl;

            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callLog(String method, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.oplus.logkit.atomiclog.IDeviceAtomicLogService");
                    data.writeString(method);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = remote.transact(1, data, reply, 0);
                    // transact returns false when the code was not handled, and the call is then
                    // routed to the default implementation if one is set.
                    if (!status && IDeviceAtomicLogService.Stub.getDefaultImpl() != null) {
                        IDeviceAtomicLogService.Stub.getDefaultImpl().callLog(method, extras);
                        return;
                    }

                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    class Default implements IDeviceAtomicLogService {

        @Override
        public void callLog(String method, Bundle extras) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
