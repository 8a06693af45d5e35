/*
 * Defines a Binder IPC contract with one call that hands an event name and a data string to an
 * observer. On the receiving side Stub unpacks incoming transaction 1 into onEvent; on the sending
 * side Proxy packs the same two strings into a Parcel and sends them to a remote IBinder.
 * asInterface picks one or the other, so callers hold only an EventObserver. Both sides must agree
 * on the descriptor string and on code 1, and the strings must be read in the order they were
 * written.
 */
package app.olc.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EventObserver extends IInterface {
    public static final String DESCRIPTOR = "com.oplus.olc.coreservice.IEventObserver";

    void onEvent(String eventName, String data) throws RemoteException;

    /**
     * No-op implementation whose asBinder returns null, so it has no Binder identity and cannot
     * reach another process as a live object.
     */
    public static class DefaultImpl implements EventObserver {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onEvent(String eventName, String data) throws RemoteException {

        }
    }

    public static abstract class Stub extends Binder implements EventObserver {
        public static final int TRANSACTION_onEvent = 1;

        public Stub() {
            attachInterface(this, "com.oplus.olc.coreservice.IEventObserver");
        }

        /**
         * Returns the Stub itself when the binder lives in this process and carries this
         * descriptor, which skips Parcel marshalling entirely. Otherwise it wraps the binder in a
         * Proxy. A null binder gives null.
         */
        public static EventObserver asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            if (((queryLocalInterface = iBinder.queryLocalInterface("com.oplus.olc.coreservice.IEventObserver")) != null && (queryLocalInterface instanceof EventObserver))) {
                return (EventObserver) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must begin with the interface token. enforceInterface
            // throws when the caller wrote a different descriptor, so a mismatched client fails
            // here before any argument is read.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface("com.oplus.olc.coreservice.IEventObserver");
            }
            // Interface query transaction: answer with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.oplus.olc.coreservice.IEventObserver");
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, parcel, reply, flags);
            }
            // Reads eventName and then data, the order Proxy.onEvent writes them. Reading them in
            // the other order would silently swap the two arguments.
            onEvent(parcel.readString(), parcel.readString());
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements EventObserver {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onEvent(String eventName, String data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.IEventObserver");
                    parcel.writeString(eventName);
                    parcel.writeString(data);
                    // Flag 0 makes this a blocking two-way call that waits until the Stub has
                    // filled the reply Parcel.
                    this.mRemote.transact(1, parcel, reply, 0);
                    // Rethrows any exception the Stub side recorded in the reply. After a normal
                    // call, the header left by writeNoException reads as success.
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.oplus.olc.coreservice.IEventObserver";
            }
        }
    }
}
