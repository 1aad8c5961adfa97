package cn.paypalm.pppayment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Paypalm payment plug-in's entry activity (an outside SDK, not part of this
 * project). Launched for result with the order data in the "zsht_bundle_orders" extra, it finishes
 * at once with the failed result -2, or with 1 (paid) when a test's own call to setPaid(true) has
 * set it.
 */
public class InitialAct extends Activity {
    private static boolean paid;

    /** Test hook: the next launches answer paid (1) or failed (-2). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orders = getIntent().getStringExtra("zsht_bundle_orders");
        // Without an order there is nothing to pay.
        setResult(paid && orders != null && orders.length() > 0 ? 1 : -2);
        finish();
    }
}
