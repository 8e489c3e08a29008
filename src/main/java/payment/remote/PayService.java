/*
 * Defines a Binder IPC contract with five operations and its stub/proxy pair. A caller turns an
 * IBinder into a PayService with PayServiceStub.asInterface. A binder from the same process
 * returns the local implementation directly; any other is wrapped in PayServiceProxy, which writes
 * the interface token and arguments into a Parcel, calls transact with a numbered code, then reads
 * back any exception and the result. On the receiving side onTransact checks the token, reads the
 * arguments in the same order, calls the abstract method a subclass implements, and writes the
 * reply. Both ends must agree on DESCRIPTOR, the transaction codes and the argument order.
 */
package payment.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface PayService extends IInterface {

    public abstract String pay(String pay) throws RemoteException;

    public abstract String getVersion() throws RemoteException;

    public abstract void registerCallback(PayCallback payCallback) throws RemoteException;

    public abstract void unregisterCallback(PayCallback payCallback) throws RemoteException;

    public abstract String query(String query) throws RemoteException;

    public static abstract class PayServiceStub extends Binder implements PayService {

        /**
         * Written by the proxy as the interface token and checked by enforceInterface on every
         * call; it is also the key that attachInterface and queryLocalInterface use, so both ends
         * need the identical string.
         */
        private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

        /**
         * Codes run from FIRST_CALL_TRANSACTION +0 to +4 and are shared by the proxy and
         * onTransact; a peer numbering them differently would dispatch a call to the wrong method.
         */
        static final int TRANSACTION_pay = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_query = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public PayServiceStub() {
            // Registers this object under DESCRIPTOR so that asInterface in the same process finds
            // it through queryLocalInterface and skips parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PayService asInterface(IBinder obj) {
            if (obj == null)
                return null;

            // A non-null result means the binder lives in this process; otherwise calls must go
            // through the proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof PayService) {
                return ((PayService) iin);
            }
            return new PayServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_pay: {
                    // Rejects a parcel whose leading token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String result = pay(data.readString());
                    // Writes the reply header that the proxy's readException consumes, so it must
                    // come before the result string.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The received binder is wrapped as a PayCallback; a null binder becomes a
                    // null callback handed to registerCallback.
                    registerCallback(PayCallback.PayCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(PayCallback.PayCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_query: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = query(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side: holds only the remote binder, and each call builds and recycles its own
         * pair of parcels.
         */
        private static final class PayServiceProxy implements PayService {

            private IBinder binder;

            PayServiceProxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public final IBinder asBinder() {
                return binder;
            }

            private static String fDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public final String pay(String order) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(PayServiceProxy.fDescriptor());
                    data.writeString(order);
                    // Flags 0 make this a blocking two-way call, so this thread waits until the
                    // remote onTransact returns.
                    this.binder.transact(TRANSACTION_pay, data, reply, 0);
                    // Rethrows an exception the remote side recorded before the result is read.
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    // Runs on success or failure, returning both parcels to the pool; they must
                    // not be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(PayServiceProxy.fDescriptor());
                    this.binder.transact(TRANSACTION_getVersion, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerCallback(PayCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(PayServiceProxy.fDescriptor());
                    // Sends the callback's binder so the service can call back into this process;
                    // a null callback is sent as a null binder.
                    data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.binder.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(PayCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(PayServiceProxy.fDescriptor());
                    data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.binder.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String query(String query) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(PayServiceProxy.fDescriptor());
                    data.writeString(query);
                    this.binder.transact(TRANSACTION_query, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }
}
