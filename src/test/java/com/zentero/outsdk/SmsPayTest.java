/*
 * Tests the MMPAY channel, which pays by SMS. After payOrder, the SDK texts the number the server
 * names, waits for the sent and delivery broadcasts, and on delivery queries mmpayReturn before
 * showing the result. start() builds an MMPAY-only order whose support_imsi decides which SIMs may
 * pay. twoSims() installs two subscriptions, so the SDK has to choose a SIM or ask the user. Phone
 * identity, subscriptions and sent SMS all come from Robolectric shadows, so the tests read back
 * exactly what the SDK sent.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** MMPAY on one SIM or two, through the example host against the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {
    /**
     * Fixed identities the shadow phone reports; the payOrder request has to echo them back.
     */
    private static final String IMEI = "860000000000001";
    private static final String IMSI_1 = "460001111111111";
    private static final String IMSI_2 = "460002222222222";

    /**
     * Not final: the failure test replaces the harness between cases.
     */
    private HostHarness host = new HostHarness();

    @After
    public void tearDown() {
        host.close();
    }

    private static String text(String key) {
        return ResourceUtil.getString(key);
    }

    /** Starts the host with an MMPAY-only order; the stand-in accepts and names the SMS number. */
    private void start(String supportImsi) throws Exception {
        // The default SmsManager is one instance for the whole run: forget the last test's SMS.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // support_imsi lists the IMSIs allowed to pay, joined by | when there are two.
        host.order.put("support_bank", "MMPAY");
        host.order.put("support_imsi", supportImsi);
        host.start();
        host.server.accept(true);
        host.server.smsNumber("10658000");
        // Set after start, yet the payOrder request must still carry them, so the SDK reads them
        // when paying.
        TelephonyManager phone = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId(IMEI);
        shadowOf(phone).setSubscriberId(IMSI_1);
    }

    /** Puts two SIMs in the phone: subscription 11 in slot 0 (IMSI_1), 12 in slot 1 (IMSI_2). */
    private void twoSims() {
        SubscriptionManager subscriptions = (SubscriptionManager) host.activity
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).buildSubscriptionInfo());
        TelephonyManager phone = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each subscription id maps to its own TelephonyManager, which reports that SIM's IMSI.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(11, sim(11, IMSI_1));
        shadowOf(phone).setTelephonyManagerForSubscriptionId(12, sim(12, IMSI_2));
    }

    private TelephonyManager sim(int subId, String imsi) {
        // The constructor that takes a subscription id is not public, so it is called through
        // reflection.
        TelephonyManager sim = ReflectionHelpers.callConstructor(TelephonyManager.class,
                ClassParameter.from(Context.class, host.activity), ClassParameter.from(int.class, subId));
        shadowOf(sim).setSubscriberId(imsi);
        return sim;
    }

    /** Taps the MMPAY panel's pay button (the channel list item has the same text). */
    private void pay() throws Exception {
        host.click(host.control().payController.bankView.mainModule.creditView, text(StringKey.paymode_btn_msg));
    }

    /** Waits until manager has sent the payment SMS and returns it. */
    private TextSmsParams sentBy(SmsManager manager) throws Exception {
        // The wait also ends on pay_fail, so a failed payment returns early and the assertion
        // below reports what the screen shows.
        host.waitUntil(() -> shadowOf(manager).getLastSentTextMessageParams() != null
                || host.find(text(StringKey.pay_fail)) != null);
        TextSmsParams sms = shadowOf(manager).getLastSentTextMessageParams();
        assertNotNull("no SMS sent; screen shows " + host.texts(), sms);
        return sms;
    }

    private static List<String> receivers() {
        List<String> names = new ArrayList<String>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Collects simple class names, so checks can match receivers without referring to
            // their classes.
            names.add(wrapper.getBroadcastReceiver().getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void oneSimPostsSignedMmpayAndSendsTheSms() throws Exception {
        start(IMSI_1);
        pay();
        TextSmsParams sms = sentBy(SmsManager.getDefault());
        assertEquals("10658000", sms.getDestinationAddress());
        assertEquals("PAY M1", sms.getText());
        // The loading dialog stays up while the SDK waits for the delivery report.
        assertNotNull(host.find(text(StringKey.dialog_loading)));
        // Both the sent and the delivered receivers are registered once the SMS is out.
        assertTrue(receivers().contains("SmsSentReceiver"));
        assertTrue(receivers().contains("SmsDeliveredReceiver"));

        // The stand-in answered 0000, so the sign verified; imei and imsi came in secure_url_paras.
        Map<String, String> request = host.server.requests("payOrder").get(0);
        assertEquals("MMPAY", request.get("bank_code"));
        assertEquals(Build.MODEL, request.get("phone_type"));
        assertEquals(IMEI, request.get("imei"));
        assertEquals(IMSI_1, request.get("imsi"));
        assertTrue(host.server.decrypt(request.get("secure_url_paras")).contains("imsi=" + IMSI_1));
    }

    @Test
    public void deliveredSmsShowsResultAndQueriesThreeTimes() throws Exception {
        start(IMSI_1);
        // Every mmpayReturn query is refused, so the test can see how many times the SDK retries.
        host.server.refuse("mmpayReturn", "2001", "未到账");
        pay();
        TextSmsParams sms = sentBy(SmsManager.getDefault());
        // Fires the delivery PendingIntent with RESULT_OK, as the radio would on delivery.
        sms.getDeliveryIntent().send(host.activity, Activity.RESULT_OK, null);
        // The SDK stops after three refused queries and still shows the result page for order M1.
        host.waitUntil(() -> host.server.requests("mmpayReturn").size() == 3);
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
        Map<String, String> query = host.server.requests("mmpayReturn").get(0);
        assertEquals("I1", query.get("inner_trade_code"));
        assertEquals("B1", query.get("bank_trade_code"));

        // No fourth query, and the delivery ended the wait: no timeout later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SmsSender.TIMEOUT_MS / 1000 + 1));
        // The short sleep lets a background query thread post its work before idle() runs the main
        // queue.
        Thread.sleep(300);
        host.idle();
        assertEquals(3, host.server.requests("mmpayReturn").size());
        assertNull(host.find(text(StringKey.pay_fail)));
        assertFalse(receivers().contains("SmsDeliveredReceiver"));
    }

    @Test
    public void sendFailureDeliveryFailureAndNoAnswerShowPayFail() throws Exception {
        // Three failure kinds, each on a fresh harness: kind 0 is a sent report of no service,
        // kind 1 is a cancelled delivery report, and kind 2 is no report before the timeout.
        for (int kind = 0; kind < 3; kind++) {
            if (kind > 0) {
                // Closing and replacing the harness keeps receivers and server requests from the
                // last kind from carrying over.
                host.close();
                host = new HostHarness();
            }
            start(IMSI_1);
            pay();
            TextSmsParams sms = sentBy(SmsManager.getDefault());
            if (kind == 0) {
                sms.getSentIntent().send(host.activity, SmsManager.RESULT_ERROR_NO_SERVICE, null);
            } else if (kind == 1) {
                sms.getDeliveryIntent().send(host.activity, Activity.RESULT_CANCELED, null);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SmsSender.TIMEOUT_MS / 1000 + 1));
            }
            host.idle();
            assertNotNull("case " + kind + ": " + host.texts(), host.find(text(StringKey.pay_fail)));
            // On failure the sent receiver is unregistered, and without a delivery no mmpayReturn
            // query is made.
            assertFalse(receivers().contains("SmsSentReceiver"));
            assertTrue(host.server.requests("mmpayReturn").isEmpty());
        }
    }

    @Test
    public void twoSimsLetTheUserPickTheSimThatSends() throws Exception {
        // Both IMSIs are supported, so the SDK cannot choose a SIM by itself and shows the SIM
        // list.
        start(IMSI_1 + "|" + IMSI_2);
        twoSims();
        pay();
        ListView list = host.control().payController.simCardList;
        assertTrue(list.isShown());
        // Item 1 is labelled tip_simcard followed by 2, because the labels count from 1.
        assertEquals(text(StringKey.tip_simcard) + "2", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        // Picking the second item sends through subscription 12's SmsManager and posts IMSI_2.
        TextSmsParams sms = sentBy(SmsManager.getSmsManagerForSubscriptionId(12));
        assertEquals("PAY M1", sms.getText());
        assertEquals(IMSI_2, host.server.requests("payOrder").get(0).get("imsi"));
        assertNull(shadowOf(SmsManager.getSmsManagerForSubscriptionId(11)).getLastSentTextMessageParams());
    }

    @Test
    public void twoSimsWithOneSupportedUseItWithoutAsking() throws Exception {
        start(IMSI_1);
        twoSims();
        pay();
        // Only IMSI_1 is supported, so no SIM list appears and subscription 11 sends straight
        // away.
        assertNull(host.find(text(StringKey.tip_simcard) + "1"));
        sentBy(SmsManager.getSmsManagerForSubscriptionId(11));
        assertEquals(IMSI_1, host.server.requests("payOrder").get(0).get("imsi"));
    }

    @Test
    public void twoSimsWithNeitherSupportedShowPayFailAndSendNothing() throws Exception {
        // Neither SIM has this IMSI, so paying fails at once.
        start("460009999999999");
        twoSims();
        pay();
        assertNotNull(host.find(text(StringKey.pay_fail)));
        // The sleep and idle give any background payOrder a chance to arrive before the test
        // asserts that none was posted.
        Thread.sleep(300);
        host.idle();
        assertTrue(host.server.requests("payOrder").isEmpty());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
