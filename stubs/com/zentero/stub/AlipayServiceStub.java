// Stand-in for the Alipay app's pay service (outside this project). A test registers it as the
// bound service under Robolectric. It answers every pay call as not paid (resultStatus 6001)
// unless the test has called accept(true); an empty order is refused with 4000.
package com.zentero.stub;

import com.alipay.pay.PayService;
import com.alipay.pay.PayServiceCallback;

public final class AlipayServiceStub extends PayService.Stub {
    private volatile boolean accepting;
    private volatile PayServiceCallback callback;
    private volatile String lastOrder;

    /** Whether the next pay calls are answered as paid. */
    public void accept(boolean paid) {
        accepting = paid;
    }

    /** The order string of the last pay call, or null. */
    public String lastOrder() {
        return lastOrder;
    }

    @Override
    public String Pay(String orderInfo) {
        lastOrder = orderInfo;
        String status;
        String memo;
        if (orderInfo == null || orderInfo.length() == 0) {
            status = "4000";
            memo = "order info missing";
        } else if (accepting) {
            status = "9000";
            memo = "paid";
        } else {
            status = "6001";
            memo = "not paid";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + (accepting ? orderInfo : "") + "}";
    }

    @Override
    public void registerCallback(PayServiceCallback cb) {
        callback = cb;
    }

    @Override
    public void unregisterCallback(PayServiceCallback cb) {
        if (callback == cb) {
            callback = null;
        }
    }
}
