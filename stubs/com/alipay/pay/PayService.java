// Stand-in: the pay service interface of the Alipay app, which is outside this project. Only the
// calls the plug-in makes are here; AlipayServiceStub (com.zentero.stub) answers them in tests.
package com.alipay.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PayService extends IInterface {
    String Pay(String orderInfo) throws RemoteException;

    void registerCallback(PayServiceCallback callback) throws RemoteException;

    void unregisterCallback(PayServiceCallback callback) throws RemoteException;

    /** The binder side of the service; asInterface turns the bound binder back into the service. */
    abstract class Stub extends Binder implements PayService {
        private static final String DESCRIPTOR = "com.alipay.pay.PayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PayService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process gives null here, where AIDL-generated code would
            // return a proxy for it.
            return (PayService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
