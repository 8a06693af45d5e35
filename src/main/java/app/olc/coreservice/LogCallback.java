/*
 * Defines a Binder contract that reports the outcome of a request to the caller as two ints, a
 * request code and a result code, plus a message string. Stub on the receiving side turns
 * transaction 1 into onLogResult. Proxy on the sending side writes the token, both ints and the
 * string in that order, then sends them as a blocking call. asInterface returns the local object
 * inside one process and a Proxy across processes. LogCoreService takes this callback as an
 * argument of executeAction and executeCommand.
 */
package app.olc.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LogCallback extends IInterface {
    public static final String DESCRIPTOR = "com.oplus.olc.coreservice.ILogCallBack";

    void onLogResult(int requestCode, int resultCode, String message) throws RemoteException;

    /**
     * Empty implementation: calls do nothing, and asBinder returns null, so no binder identity is
     * sent if this is written into a Parcel.
     */
    public static class DefaultImpl implements LogCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLogResult(int requestCode, int resultCode, String message) throws RemoteException {

        }
    }

    public static abstract class Stub extends Binder implements LogCallback {
        public static final int TRANSACTION_onLogResult = 1;

        public Stub() {
            attachInterface(this, "com.oplus.olc.coreservice.ILogCallBack");
        }

        /**
         * A null binder gives null. A binder created in this process with a matching local
         * interface is returned directly. Any other binder is wrapped in a Proxy that marshals
         * each call.
         */
        public static LogCallback asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            if (((queryLocalInterface = iBinder.queryLocalInterface("com.oplus.olc.coreservice.ILogCallBack")) != null && (queryLocalInterface instanceof LogCallback))) {
                return (LogCallback) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Every code in 1..16777215 requires the interface token first, and a wrong descriptor
            // makes enforceInterface throw before onLogResult runs.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface("com.oplus.olc.coreservice.ILogCallBack");
            }
            // Interface query transaction: answer with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.oplus.olc.coreservice.ILogCallBack");
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, parcel, reply, flags);
            }
            // Java evaluates arguments left to right, so requestCode is read first, then
            // resultCode, then message: exactly the order Proxy.onLogResult writes them.
            onLogResult(parcel.readInt(), parcel.readInt(), parcel.readString());
            // Writes the success header that reply.readException on the Proxy side consumes before
            // returning normally.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements LogCallback {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onLogResult(int requestCode, int resultCode, String message) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCallBack");
                    parcel.writeInt(requestCode);
                    parcel.writeInt(resultCode);
                    parcel.writeString(message);
                    // Flag 0 makes the call synchronous, so the caller blocks until onLogResult
                    // has run on the other side.
                    this.mRemote.transact(1, parcel, reply, 0);
                    // Rethrows any exception the receiving Stub reported. Together with the
                    // recycle calls in finally, this leaves no Parcel held whichever way the call
                    // ends.
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.oplus.olc.coreservice.ILogCallBack";
            }
        }
    }
}
