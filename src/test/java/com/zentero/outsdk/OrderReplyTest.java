/*
 * Checks how the SDK handles the getOrder reply from the harness server. A verified order builds
 * the product text and the channel list. Refusals, a bad signature, an empty channel list and
 * network failures each end in their own dialog text. Each test sets the reply up before launch,
 * through host.order fields or the server's refuse, signWith and stop, then waits for the expected
 * text to appear.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The getOrder reply fills the pay screen, or an error dialog tells why not.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReplyTest {
    private final HostHarness host = new HostHarness();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void verifiedOrderFillsProductListsChannelsLastUsedFirstAndOpensIt() throws Exception {
        // Stores JCARD as the last used mode before start, so the order reply has a mode to move
        // to the front.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lastpaymode", "JCARD").commit();
        host.start();

        // If the product text is missing, the failure message lists every text on screen to show
        // what was rendered instead.
        assertNotNull(host.texts().toString(), host.find("游戏币100个"));
        List<String> modes = new ArrayList<String>();
        ChannelListView channels = host.control().payController.cardView;
        // Each channel row's tag holds its mode code, so reading the tags in child order gives the
        // displayed order.
        for (int i = 0; i < channels.container.getChildCount(); i++) {
            modes.add((String) channels.container.getChildAt(i).getTag());
        }
        // support_bank's order with the last used mode first; MMPAY hides CALLCHARGE_WAP.
        assertEquals(Arrays.asList("JCARD", "MOBILE_ZFB", "WAP_ZFB", "MOBILE_CARD", "CREDIT_QUICKPAY",
                "MMPAY", "MOBILE_QCOIN", "MOBILE_PAYPALM", "CREDIT_EXPRESS", "DEBIT_EXPRESS",
                "MOBILE_UNPAY"), modes);
        assertNotNull(host.find(ResourceUtil.getString(StringKey.paymode_mmpay)));
        // The first channel is also the one opened: the bank panel shows JCARD.
        assertEquals("JCARD", host.control().payController.bankView.text);
    }

    @Test
    public void failingCodeShowsItsMessageAndConfirmFinishesWith200() throws Exception {
        // The server refuses with a non-success code and a message, and the message itself is
        // shown in the dialog.
        host.startServer().refuse("getOrder", "3001", "订单已过期");
        host.launch();
        host.waitUntil(() -> host.find("订单已过期") != null);

        host.click(ResourceUtil.getString(StringKey.confirm));
        assertTrue(host.activity.isFinishing());
        assertEquals(200, shadowOf(host.activity).getResultCode());
    }

    @Test
    public void failingCodeWithoutMessageShowsPayFail() throws Exception {
        // With an empty message, the generic pay_fail text is shown instead.
        host.startServer().refuse("getOrder", "3001", "");
        host.launch();
        host.waitUntil(() -> host.find(ResourceUtil.getString(StringKey.pay_fail)) != null);
    }

    @Test
    public void recordSignedWithAnotherKeyShowsVerifyFailed() throws Exception {
        // A reply signed with a different key fails verification, and no channel rows are built
        // from it.
        host.startServer().signWith("ffffffffffffffffffffffffffffffff");
        host.launch();
        host.waitUntil(() -> host.find(ResourceUtil.getString(StringKey.dialog_vertify_failed)) != null);
        assertEquals(0, host.control().payController.cardView.container.getChildCount());
    }

    @Test
    public void orderWithoutUsableChannelShowsNoSupport() throws Exception {
        // An empty support_bank leaves no channel to show, which ends in error_nosupport.
        host.order.put("support_bank", "");
        host.startServer();
        host.launch();
        host.waitUntil(() -> host.find(ResourceUtil.getString(StringKey.error_nosupport)) != null);
    }

    @Test
    public void unreachableServerShowsNetIo() throws Exception {
        // The server is stopped before launch, so the connection fails and the dialog shows
        // net_io.
        host.startServer().stop();
        host.launch();
        host.waitUntil(() -> host.find(ResourceUtil.getString(StringKey.net_io)) != null);
    }

    @Test
    public void otherRequestFailuresShowTheirNetTexts() throws Exception {
        host.start();
        // The callback is driven directly with failure codes 3, 4 and 5 and a null body: 3 shows
        // net_timeout, 4 shows net_nullpointer and 5 shows net_ex.
        PayResultCallback callback = new PayResultCallback(host.control());
        callback.callback(3, null);
        assertNotNull(host.find(ResourceUtil.getString(StringKey.net_timeout)));
        callback.callback(4, null);
        assertNotNull(host.find(ResourceUtil.getString(StringKey.net_nullpointer)));
        callback.callback(5, null);
        assertNotNull(host.find(ResourceUtil.getString(StringKey.net_ex)));
    }
}
