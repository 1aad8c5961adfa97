// Stand-in: the callback the Alipay app's pay service (outside this project) uses to open its own
// pay screen in the caller's task while Pay runs.
package com.alipay.pay;

import android.os.Bundle;
import android.os.RemoteException;

public interface PayServiceCallback {
    void startActivity(String packageName, String className, Bundle extras) throws RemoteException;
}
