/*
 * Covers the channels that hand the payment to another activity. The three palm modes start
 * InitialAct for a result; MOBILE_UNPAY starts an activity by action and reads UPOMP's paid flag
 * when the host resumes. Each test posts payOrder to the harness server and checks the posted
 * bank_code and the order string given to the plugin. It then feeds the plugin's outcome back and
 * looks for either the result page or pay_plug_fail. InitialAct's paid flag is static, so tearDown
 * resets it after every test.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cn.paypalm.pppayment.InitialAct;

import com.unionpay.upomp.bypay.util.UPOMP;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * MOBILE_PAYPALM, CREDIT_EXPRESS and DEBIT_EXPRESS through the Paypalm stand-in, and
 * MOBILE_UNPAY through the UnionPay stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmUnpayTest {
    /**
     * Not final: the palm-modes test swaps in a fresh harness for each mode, and tearDown closes
     * whichever one is current.
     */
    private HostHarness host = new HostHarness();

    @After
    public void tearDown() {
        host.close();
        // InitialAct.setPaid is static and would outlive the test, so it is reset to unpaid here.
        InitialAct.setPaid(false);
    }

    private static String text(String key) {
        return ResourceUtil.getString(key);
    }

    /**
     * Taps the channel's pay button and checks the loading overlay while the stand-in holds the
     * reply back; returns InitialAct's launch.
     */
    private ShadowActivity.IntentForResult payToInitialAct(String channel, String button) throws Exception {
        // Opens the channel first so that its panel and pay button are on screen.
        host.click(channel);
        // Under the panel area: the CREDIT_EXPRESS button has the CREDIT_QUICKPAY channel's text.
        View panel = host.control().payController.bankView.root;
        TextView pay = host.find(panel, button);
        // While the server's lock is held, the payOrder reply waits, so the loading overlay and
        // the disabled pay button can be seen mid-request.
        synchronized (host.server) {
            host.click(panel, button);
            assertNotNull(host.find(text(StringKey.dialog_loading)));
            assertFalse(pay.isEnabled());
        }
        host.waitUntil(() -> host.find(text(StringKey.dialog_loading)) == null);
        // Once the reply is handled the button is enabled again, so another tap is possible.
        assertTrue(pay.isEnabled());
        // getNextStartedActivityForResult consumes the recorded launch, so a later call in the
        // same test does not see it again.
        return shadowOf(host.activity).getNextStartedActivityForResult();
    }

    /** Runs InitialAct on its launch intent and hands its result back to the host activity. */
    private void runInitialAct(ShadowActivity.IntentForResult started) {
        // setup() runs InitialAct's lifecycle, and InitialAct has to finish itself during it or
        // the assertion fails.
        Activity plugin = Robolectric.buildActivity(InitialAct.class, started.intent).setup().get();
        assertTrue(plugin.isFinishing());
        // Hands the plugin's result code and intent to the host as if the activity had returned,
        // matched by the launch intent. idle() then runs the UI work this posts.
        shadowOf(host.activity).receiveResult(started.intent, shadowOf(plugin).getResultCode(),
                shadowOf(plugin).getResultIntent());
        host.idle();
    }

    @Test
    public void palmModesPostTheirBankCodeAndShowResultOfInitialAct() throws Exception {
        // Each row holds the mode code, the channel text key, the pay button key and the expected
        // request code.
        String[][] modes = {
            {"MOBILE_PAYPALM", StringKey.paymode_palm, StringKey.paymode_btn_aplm, "1048577"},
            {"CREDIT_EXPRESS", StringKey.paymode_palm_credit, StringKey.paymode_btn_palm_credit, "1048578"},
            {"DEBIT_EXPRESS", StringKey.paymode_palm_debit, StringKey.paymode_btn_palm_deposit, "1048579"},
        };
        // Set once before the loop. It stays set across all three modes, because only tearDown
        // clears it.
        InitialAct.setPaid(true);
        for (String[] mode : modes) {
            // A fresh harness per mode, so each run's payOrder request is at index 0 and its
            // launch is the next one started.
            host = new HostHarness();
            host.start();
            // accept(true) makes the server answer payOrder with success; without it, payOrder is
            // refused, as QcoinTest's refused case shows.
            host.server.accept(true);
            ShadowActivity.IntentForResult started = payToInitialAct(text(mode[1]), text(mode[2]));

            Map<String, String> request = host.server.requests("payOrder").get(0);
            assertEquals(mode[0], request.get("bank_code"));
            assertEquals(InitialAct.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(Integer.parseInt(mode[3]), started.requestCode);
            // The plugin gets the order as a query string holding order M1, the chosen mode and
            // the amount 10.00.
            assertEquals("mer_trade_code=M1&bank_code=" + mode[0] + "&amount=10.00",
                    started.intent.getStringExtra("zsht_bundle_orders"));

            runInitialAct(started);
            assertNotNull(host.texts().toString(), host.find(text(StringKey.result_msg_title)));
            assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
            assertEquals(mode[0], PreferenceManager.getDefaultSharedPreferences(host.activity)
                    .getString("lastpaymode", null));
            // Closed inside the loop because the next pass replaces the field, and tearDown only
            // closes the last harness.
            host.close();
        }
    }

    @Test
    public void initialActFailedShowsPlugFail() throws Exception {
        // The paid flag is false here, so InitialAct finishes with an outcome the host shows as
        // pay_plug_fail.
        host.start();
        host.server.accept(true);
        runInitialAct(payToInitialAct(text(StringKey.paymode_palm_debit),
                text(StringKey.paymode_btn_palm_deposit)));
        assertNotNull(host.find(text(StringKey.pay_plug_fail)));
        assertNull(host.find(text(StringKey.result_msg_title)));
    }

    @Test
    public void networkFailureShowsNetIoAndEnablesButton() throws Exception {
        host.start();
        host.click(text(StringKey.paymode_palm));
        // The server is stopped after the channel opens, so only the payOrder call fails.
        host.server.stop();
        host.click(text(StringKey.paymode_btn_aplm));
        host.waitUntil(() -> host.find(text(StringKey.net_io)) != null);
        assertTrue(host.find(text(StringKey.paymode_btn_aplm)).isEnabled());
        // A network failure starts no plugin activity.
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }

    @Test
    public void unpayHandsPaydataToUnionPayAndReadsItsResultOnceOnResume() throws Exception {
        host.start();
        host.server.accept(true);
        host.click(text(StringKey.paymode_unpay));
        host.click(text(StringKey.paymode_btn_unpay));
        // peek leaves the launch queued for the getNextStartedActivity call below.
        host.waitUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        // The action is the package name with zentero appended directly, with no separator.
        assertEquals(host.activity.getPackageName() + "zentero", started.getAction());
        assertEquals("mer_trade_code=M1&bank_code=MOBILE_UNPAY&amount=10.00",
                started.getStringExtra("xml"));
        assertEquals("MOBILE_UNPAY", host.server.requests("payOrder").get(0).get("bank_code"));

        // The user pays in UnionPay and comes back.
        UPOMP.setPaid(true);
        // Pausing and resuming the host is what makes it read UPOMP's result.
        host.controller.pause().resume();
        host.idle();
        assertNotNull(host.find(text(StringKey.result_msg_title)));
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
        // A later resume does not read the result again.
        host.controller.pause().resume();
        host.idle();
        // No pay_plug_fail after the second resume shows the result was not handled again.
        assertNull(host.find(text(StringKey.pay_plug_fail)));
    }

    @Test
    public void unpayNotPaidShowsPlugFail() throws Exception {
        host.start();
        host.server.accept(true);
        host.click(text(StringKey.paymode_unpay));
        host.click(text(StringKey.paymode_btn_unpay));
        host.waitUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        // Resuming without a paid result ends in pay_plug_fail.
        host.controller.pause().resume();
        host.idle();
        assertNotNull(host.find(text(StringKey.pay_plug_fail)));
    }
}
