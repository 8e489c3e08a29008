package payment.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback handed to PayService.registerCallback and unregisterCallback.
 */
public abstract interface PayCallback extends IInterface {

    public static abstract class PayCallbackStub extends Binder implements PayCallback {

        private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

        /**
         * Returns null for a null binder, the local object when it lives in this process, and
         * otherwise a proxy holding the remote binder.
         */
        public static PayCallback asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof PayCallback) {
                return ((PayCallback) iin);
            }
            return new PayCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class PayCallbackProxy implements PayCallback {

            private IBinder binder;

            PayCallbackProxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public final IBinder asBinder() {
                return binder;
            }
        }
    }
}
