/*
 * Defines a Binder contract that delivers a task outcome: an int result code plus info and message
 * strings. In LogCoreService, addTask, cancelTask, queryTask, queryTasks and removeTask each take
 * one of these as their last argument. Proxy writes the three values after the interface token and
 * blocks on transaction 1. Stub checks the token and unpacks the values into onTaskResult in the
 * same order. asInterface returns null for a null binder, the local Stub within one process, or a
 * Proxy for a remote binder.
 */
package app.olc.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProcessTaskCallback extends IInterface {
    public static final String DESCRIPTOR = "com.oplus.olc.coreservice.IAddProcessTaskCallback";

    void onTaskResult(int resultCode, String info, String message) throws RemoteException;

    /**
     * Discards every result; its null asBinder means it is sent as a null binder if passed to a
     * LogCoreService call.
     */
    public static class DefaultImpl implements ProcessTaskCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onTaskResult(int resultCode, String info, String message) throws RemoteException {

        }
    }

    public static abstract class Stub extends Binder implements ProcessTaskCallback {
        public static final int TRANSACTION_onTaskResult = 1;

        public Stub() {
            attachInterface(this, "com.oplus.olc.coreservice.IAddProcessTaskCallback");
        }

        /**
         * The instanceof check protects against a local object registered under this descriptor
         * that does not implement ProcessTaskCallback. Such a binder falls through to a Proxy.
         */
        public static ProcessTaskCallback asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            if (((queryLocalInterface = iBinder.queryLocalInterface("com.oplus.olc.coreservice.IAddProcessTaskCallback")) != null && (queryLocalInterface instanceof ProcessTaskCallback))) {
                return (ProcessTaskCallback) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Any code from 1 to 16777215 needs the matching token, otherwise enforceInterface
            // throws before onTaskResult is reached.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface("com.oplus.olc.coreservice.IAddProcessTaskCallback");
            }
            // Interface query transaction: answer with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.oplus.olc.coreservice.IAddProcessTaskCallback");
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, parcel, reply, flags);
            }
            // Reads resultCode, info, then message, left to right, which is the order
            // Proxy.onTaskResult writes them. Reordering either side would swap info and message
            // without any error.
            onTaskResult(parcel.readInt(), parcel.readString(), parcel.readString());
            // Marks success in the reply so that readException on the sending side returns without
            // throwing.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements ProcessTaskCallback {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return "com.oplus.olc.coreservice.IAddProcessTaskCallback";
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onTaskResult(int resultCode, String info, String message) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.IAddProcessTaskCallback");
                    parcel.writeInt(resultCode);
                    parcel.writeString(info);
                    parcel.writeString(message);
                    // Flag 0 makes this a two-way call, so the sender blocks until onTaskResult
                    // finishes on the receiving side.
                    this.mRemote.transact(1, parcel, reply, 0);
                    // Rethrows an exception that the receiving Stub wrote into the reply;
                    // otherwise it consumes the success header.
                    reply.readException();
                } finally {
                    // Recycling happens in finally, so both pooled Parcels go back even when
                    // transact or readException throws.
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
