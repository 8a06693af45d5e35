/*
 * Defines a Binder contract that carries two notifications to a listener: a changed config string
 * and a logging on/off state. LogCoreService.registerStateListener sends such a listener's binder
 * across. The listener's own process implements Stub, and the side holding the binder calls
 * through the Proxy that asInterface returns. Transaction 1 is onLoggingStateChanged and 2 is
 * onConfigChanged, the reverse of the order the methods are declared in. Both Proxy methods block
 * until the listener has handled the call.
 */
package app.olc.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LogStateListener extends IInterface {
    public static final String DESCRIPTOR = "com.oplus.olc.coreservice.ILogServiceStateListener";

    void onConfigChanged(String config) throws RemoteException;

    void onLoggingStateChanged(boolean isLogging) throws RemoteException;

    /**
     * Listener that ignores both notifications; asBinder returns null, so passing it to
     * registerStateListener sends a null binder.
     */
    public static class DefaultImpl implements LogStateListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onConfigChanged(String config) throws RemoteException {

        }

        @Override
        public void onLoggingStateChanged(boolean isLogging) throws RemoteException {

        }
    }

    public static abstract class Stub extends Binder implements LogStateListener {
        /**
         * These codes must match the numbers the Proxy methods pass to transact. Exchanging them
         * would make onTransact read a string where it expects an int, or the reverse.
         */
        public static final int TRANSACTION_onConfigChanged = 2;
        public static final int TRANSACTION_onLoggingStateChanged = 1;

        public Stub() {
            attachInterface(this, "com.oplus.olc.coreservice.ILogServiceStateListener");
        }

        /**
         * A null binder gives null. A matching object in this process is returned as is. Anything
         * else becomes a Proxy, so remote and local listeners are called the same way.
         */
        public static LogStateListener asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            if (((queryLocalInterface = iBinder.queryLocalInterface("com.oplus.olc.coreservice.ILogServiceStateListener")) != null && (queryLocalInterface instanceof LogStateListener))) {
                return (LogStateListener) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Codes 1..16777215 are rejected with an exception unless the Parcel begins with this
            // interface's token.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface("com.oplus.olc.coreservice.ILogServiceStateListener");
            }
            // Interface query transaction: answer with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.oplus.olc.coreservice.ILogServiceStateListener");
                return true;
            } else if (code != 1) {
                if (code != 2) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                onConfigChanged(parcel.readString());
                reply.writeNoException();
                return true;
            } else {
                // The boolean travels as an int, and any nonzero value reads as true. The Proxy's
                // 1 becomes true and 0 becomes false.
                onLoggingStateChanged(parcel.readInt() != 0);
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements LogStateListener {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return "com.oplus.olc.coreservice.ILogServiceStateListener";
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onConfigChanged(String config) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogServiceStateListener");
                    parcel.writeString(config);
                    // Uses code 2, matching TRANSACTION_onConfigChanged, so the Stub reads a
                    // single string.
                    this.mRemote.transact(2, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onLoggingStateChanged(boolean isLogging) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogServiceStateListener");
                    // A boolean is written as the int 1 or 0 because the Stub decodes it with
                    // readInt() != 0.
                    parcel.writeInt(isLogging ? 1 : 0);
                    // Code 1 selects the onLoggingStateChanged branch. Flag 0 means the sender
                    // waits until the listener returns or throws.
                    this.mRemote.transact(1, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
