/*
 * Defines the Binder contract for a logging core service. Clients register state listeners and
 * event observers, run actions and commands, and add, query, cancel and remove tasks, passing
 * callback binders that the service side receives as LogCallback or ProcessTaskCallback objects.
 * Proxy serialises each call into a Parcel as the interface token, the arguments and, where
 * present, a callback binder, then makes a blocking transact. Stub.onTransact reads the same
 * fields in the same order and dispatches by code to the methods a service implements.
 * ParcelHelper carries nullable Bundles behind a presence flag, and every transaction code is
 * shared by Proxy and Stub.
 */
package app.olc.coreservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface LogCoreService extends IInterface {
    public static final String DESCRIPTOR = "com.oplus.olc.coreservice.ILogCoreService";

    /**
     * Every method returns void. An outcome reaches the caller only through the callback or
     * listener it passed, or as an exception rethrown by reply.readException.
     */
    void addTask(String taskFom, ProcessTaskCallback callback) throws RemoteException;

    void cancelTask(String taskUUID, ProcessTaskCallback callback) throws RemoteException;

    void executeAction(String action, String params, int requestCode, LogCallback callBack) throws RemoteException;

    void executeCommand(Bundle data, LogCallback callback) throws RemoteException;

    void queryTask(String taskFom, ProcessTaskCallback callback) throws RemoteException;

    /**
     * writeStringList sends a null list as length -1, and createStringArrayList reads that back as
     * null, so the implementation must accept a null taskUUIDList.
     */
    void queryTasks(List<String> taskUUIDList, ProcessTaskCallback callback) throws RemoteException;

    void registerObserver(EventObserver observer) throws RemoteException;

    void registerStateListener(LogStateListener listener) throws RemoteException;

    void removeTask(String taskUUID, ProcessTaskCallback callback) throws RemoteException;

    void sendCommand(Bundle data) throws RemoteException;

    void unregisterObserver(EventObserver observer) throws RemoteException;

    /**
     * No-op default: each call returns immediately, and asBinder is null.
     */
    public static class DefaultImpl implements LogCoreService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerStateListener(LogStateListener listener) throws RemoteException {

        }

        @Override
        public void executeAction(String action, String params, int requestCode, LogCallback callBack) throws RemoteException {

        }

        @Override
        public void queryTask(String taskFom, ProcessTaskCallback callback) throws RemoteException {

        }

        @Override
        public void addTask(String taskFom, ProcessTaskCallback callback) throws RemoteException {

        }

        @Override
        public void cancelTask(String taskUUID, ProcessTaskCallback callback) throws RemoteException {

        }

        @Override
        public void queryTasks(List<String> taskUUIDList, ProcessTaskCallback callback) throws RemoteException {

        }

        @Override
        public void removeTask(String taskUUID, ProcessTaskCallback callback) throws RemoteException {

        }

        @Override
        public void registerObserver(EventObserver observer) throws RemoteException {

        }

        @Override
        public void unregisterObserver(EventObserver observer) throws RemoteException {

        }

        @Override
        public void executeCommand(Bundle data, LogCallback callback) throws RemoteException {

        }

        @Override
        public void sendCommand(Bundle data) throws RemoteException {

        }
    }

    // Nullable parcelables are written with a leading presence flag (1 = present, 0 = null)
    public static class ParcelHelper {
        /**
         * Reads the presence int first. Any nonzero value, not only 1, counts as present and the
         * rest goes to creator. A 0 returns null without consuming anything more, so the next
         * item, such as executeCommand's callback binder, is read right after the flag.
         */
        public static <T> T readParcelableValue(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Mirror of readParcelableValue: writes 1 followed by the value's own fields, or only 0
         * for null, so a null Bundle costs a single int on the wire.
         */
        public static <T extends Parcelable> void writeParcelableValue(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }

        /**
         * Untyped bridge used by Stub with Bundle.CREATOR; the caller casts the returned Object
         * back to Bundle.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readParcelableValue(parcel, creator);
        }

        /**
         * Non-generic bridge used by Proxy; both Bundle-carrying calls pass flags 0, so
         * writeToParcel gets no special write flags.
         */
        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeParcelableValue(parcel, parcelable, flags);
        }
    }

    /**
     * Each constant must equal the number the matching Proxy method passes to transact. They do
     * not follow declaration order: registerStateListener is 1 and addTask is 4.
     */
    public static abstract class Stub extends Binder implements LogCoreService {
        public static final int TRANSACTION_addTask = 4;
        public static final int TRANSACTION_cancelTask = 5;
        public static final int TRANSACTION_executeAction = 2;
        public static final int TRANSACTION_executeCommand = 10;
        public static final int TRANSACTION_queryTask = 3;
        public static final int TRANSACTION_queryTasks = 6;
        public static final int TRANSACTION_registerObserver = 8;
        public static final int TRANSACTION_registerStateListener = 1;
        public static final int TRANSACTION_removeTask = 7;
        public static final int TRANSACTION_sendCommand = 11;
        public static final int TRANSACTION_unregisterObserver = 9;

        public Stub() {
            attachInterface(this, "com.oplus.olc.coreservice.ILogCoreService");
        }

        /**
         * A null binder gives null. A binder created in this process with this descriptor returns
         * the service object itself, so calls skip marshalling. Any other binder is wrapped in a
         * Proxy.
         */
        public static LogCoreService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            if (((queryLocalInterface = iBinder.queryLocalInterface("com.oplus.olc.coreservice.ILogCoreService")) != null && (queryLocalInterface instanceof LogCoreService))) {
                return (LogCoreService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Codes from 1 to 16777215 must carry the token, and enforceInterface throws on a
            // mismatch before any case below reads arguments.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface("com.oplus.olc.coreservice.ILogCoreService");
            }
            // Interface query transaction: answer with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.oplus.olc.coreservice.ILogCoreService");
                return true;
            }
            // Each case reads its arguments in the exact order the matching Proxy method wrote
            // them. It then writes a no-exception header, so readException on the caller's side
            // returns normally.
            switch (code) {
                case 1:
                    // When the caller sent a null binder, asInterface returns null, so
                    // implementations of these methods can receive null for any listener, observer
                    // or callback.
                    registerStateListener(LogStateListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    // Reads two strings, then the int requestCode, then the callback binder, which
                    // is the order Proxy.executeAction uses.
                    executeAction(parcel.readString(), parcel.readString(), parcel.readInt(), LogCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    queryTask(parcel.readString(), ProcessTaskCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    addTask(parcel.readString(), ProcessTaskCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 5:
                    cancelTask(parcel.readString(), ProcessTaskCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 6:
                    // createStringArrayList builds a fresh ArrayList from the count and strings
                    // that writeStringList put on the wire.
                    queryTasks(parcel.createStringArrayList(), ProcessTaskCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 7:
                    removeTask(parcel.readString(), ProcessTaskCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 8:
                    registerObserver(EventObserver.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 9:
                    unregisterObserver(EventObserver.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 10:
                    // The Bundle must be read before the callback binder because
                    // Proxy.executeCommand writes it first. A presence flag of 0 yields a null
                    // Bundle here.
                    executeCommand((Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR), LogCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 11:
                    sendCommand((Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled above fall through to Binder's own onTransact, which
                    // returns false for codes it does not recognise.
                    return super.onTransact(code, parcel, reply, flags);
            }
        }

        /**
         * Client side. Every method obtains two Parcels, writes the token and the arguments, and
         * transacts with flag 0 so the call blocks until the service replies. It then rethrows
         * remote exceptions through readException and recycles both Parcels in finally.
         */
        public static class Proxy implements LogCoreService {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return "com.oplus.olc.coreservice.ILogCoreService";
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void registerStateListener(LogStateListener listener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    // writeStrongInterface writes listener.asBinder(), or a null binder for a null
                    // listener. A DefaultImpl, whose asBinder is null, therefore also arrives as
                    // null on the service side.
                    parcel.writeStrongInterface(listener);
                    this.mRemote.transact(1, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void executeAction(String action, String params, int requestCode, LogCallback callBack) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    parcel.writeString(action);
                    parcel.writeString(params);
                    parcel.writeInt(requestCode);
                    // The callback goes last so the Stub can read it after requestCode. Moving it
                    // would shift every later read.
                    parcel.writeStrongInterface(callBack);
                    this.mRemote.transact(2, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void queryTask(String taskFom, ProcessTaskCallback callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    parcel.writeString(taskFom);
                    parcel.writeStrongInterface(callback);
                    this.mRemote.transact(3, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void addTask(String taskFom, ProcessTaskCallback callback ) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    parcel.writeString(taskFom);
                    parcel.writeStrongInterface(callback);
                    this.mRemote.transact(4, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void cancelTask(String taskUUID, ProcessTaskCallback callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    parcel.writeString(taskUUID);
                    parcel.writeStrongInterface(callback);
                    this.mRemote.transact(5, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void queryTasks(List<String> taskUUIDList, ProcessTaskCallback callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    // The list is written as a count followed by each string, matching
                    // createStringArrayList in case 6.
                    parcel.writeStringList(taskUUIDList);
                    parcel.writeStrongInterface(callback);
                    this.mRemote.transact(6, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void removeTask(String taskUUID, ProcessTaskCallback callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    parcel.writeString(taskUUID);
                    parcel.writeStrongInterface(callback);
                    this.mRemote.transact(7, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void registerObserver(EventObserver observer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    parcel.writeStrongInterface(observer);
                    this.mRemote.transact(8, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void unregisterObserver(EventObserver observer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    parcel.writeStrongInterface(observer);
                    this.mRemote.transact(9, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void executeCommand(Bundle data, LogCallback callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    // Writes a presence flag ahead of the Bundle. A null data argument is allowed
                    // and sends only the flag 0 before the callback binder.
                    ParcelHelper.writeParcelable(parcel, data, 0);
                    parcel.writeStrongInterface(callback);
                    this.mRemote.transact(10, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void sendCommand(Bundle data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.oplus.olc.coreservice.ILogCoreService");
                    ParcelHelper.writeParcelable(parcel, data, 0);
                    // sendCommand passes no callback, so apart from an exception rethrown by
                    // readException the caller gets nothing back.
                    this.mRemote.transact(11, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
