/*
 * Drives the example HostActivity through HostHarness under Robolectric to check how the pay SDK
 * starts, handles the back key and screen turns, and tears down. Some tests start the host in one
 * step with start(). Others call startServer() and then launch(), so the test can hold the
 * server's monitor and look at the screen before the getOrder reply lands. JUnit builds a new test
 * instance per test, so each test gets its own harness, and tearDown closes it so no server,
 * activity or static cache carries into the next test.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.zentero.example.HostActivity;
import com.zentero.framework.HttpLoadThread;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** Host start, back key and exit, turning and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HostStartTest {
    private final HostHarness host = new HostHarness();

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Resolves a StringKey to the text the SDK actually displays, so lookups follow whatever
     * ResourceUtil returns rather than a hard-coded literal.
     */
    private static String text(String key) {
        return ResourceUtil.getString(key);
    }

    @Test
    public void hostStartShowsMainScreenWithLoadingAndPostsSignedOrderRequest() throws Exception {
        host.startServer();
        // The stand-in answers under its own lock: holding it keeps the order reply back.
        synchronized (host.server) {
            // Launching inside the synchronized block means the loading dialog and the empty main
            // screen must both be present before any getOrder reply can be handled.
            host.launch();
            PayVerticalControl control = host.control();
            assertNotNull("control registered with the host", control);
            assertNotNull(host.find(text(StringKey.dialog_loading)));
            assertNotNull(host.find(text(StringKey.app_title)));
            assertTrue(control.payController.dealInfoView.rootLayout.isShown());
            assertTrue(control.payController.cardView.listView.isShown());
            assertTrue(control.payController.bankView.root.isShown());
        }
        // Leaving the lock lets the reply through. The loading dialog going away is the sign it
        // was handled, so the recorded request is read only after that.
        host.waitUntil(() -> host.find(text(StringKey.dialog_loading)) == null);
        Map<String, String> request = host.server.requests("getOrder").get(0);
        assertEquals(HostHarness.TOKEN, request.get("token"));
        assertEquals("1.0V2.0", request.get("version"));
        assertTrue(request.containsKey("ts") && request.containsKey("imei") && request.containsKey("imsi"));
        // Besides the plain fields, the whole parameter map must pass SignUtil.verify under the
        // harness's SECKEY.
        assertTrue(SignUtil.verify(request, HostHarness.SECKEY));

        // Any other call type logs a warning and starts nothing.
        HostActivity other = Robolectric.buildActivity(HostActivity.class, host.activity.getIntent()).get();
        new OutDispather().startOutSDK(other, 1, other.getIntent());
        // With call type 1, startOutSDK posts nothing: the getOrder count stays at the single
        // request from the launch above.
        assertEquals(1, host.server.requests("getOrder").size());
        boolean warned = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OutDispather")) {
            // One WARN entry under the OutDispather tag is enough; entries at other levels on that
            // tag are ignored.
            warned |= item.type == Log.WARN;
        }
        assertTrue(warned);
    }

    @Test
    public void backAsksToExitOnMainScreenClosesOverlayAndConfirmFinishesWith200() throws Exception {
        host.start();
        PayVerticalControl control = host.control();
        // The first back on the main screen is consumed and opens the exit dialog in the overlay
        // layout. Cancel closes that dialog without finishing the activity.
        assertTrue(host.back());
        host.click(control.pageHost.overlayLayout, text(StringKey.cancel));
        assertNull(host.find(text(StringKey.dialog_exit)));
        host.back();
        assertNotNull(host.find(text(StringKey.dialog_exit)));
        // Back while the exit dialog is open only closes the dialog; the next back reopens it so
        // confirm can be tapped.
        host.back();
        assertNull("back closes the open dialog", host.find(text(StringKey.dialog_exit)));
        host.back();
        host.click(control.pageHost.overlayLayout, text(StringKey.confirm));
        assertTrue(host.activity.isFinishing());
        // Confirming exit finishes with result code 200, the same code OrderReplyTest expects when
        // a failed order is confirmed.
        assertEquals(200, shadowOf(host.activity).getResultCode());
    }

    @Test
    public void resultPageSwallowsBackAndItsButtonFinishesWith100() throws Exception {
        host.start();
        // showPayResult is called directly, with no payment made, for mode JCARD and order M1.
        host.control().showPayResult("JCARD", "M1", false);
        // Back is reported as handled but does not finish the activity: on the result page, only
        // the page's own button leaves.
        assertTrue(host.back());
        assertFalse(host.activity.isFinishing());
        host.click(text(StringKey.result_msg_back));
        assertTrue(host.activity.isFinishing());
        assertEquals(100, shadowOf(host.activity).getResultCode());
        // Leaving through the result page stores the mode under lastpaymode, which the next order
        // reply uses to list that channel first.
        assertEquals("JCARD", PreferenceManager.getDefaultSharedPreferences(host.activity)
                .getString("lastpaymode", null));
    }

    @Test
    public void turningTheScreenHidesTheShownPanelsTip() throws Exception {
        host.start();
        host.click(text(StringKey.paymode_card));
        // Tapping pay on the card channel with no number entered raises the error_num_none tip.
        host.click(text(StringKey.paymode_btn_nor));
        assertNotNull(host.find(text(StringKey.error_num_none)));
        Configuration turned = new Configuration(host.activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // What the system calls on a host that handles its configuration changes itself.
        host.activity.onConfigurationChanged(turned);
        // After the landscape change the tip can no longer be found on screen.
        assertNull(host.find(text(StringKey.error_num_none)));
    }

    @Test
    public void leavingCancelsTheRequestUnregistersTheSmsReceiverAndClearsTheImageCache() throws Exception {
        host.startServer();
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        LruCache cache;
        PayVerticalControl control;
        // The reply is held back while the activity is paused, stopped and destroyed, so teardown
        // happens with getOrder still in flight.
        synchronized (host.server) {
            host.launch();
            control = host.control();
            assertTrue(smsReceiverRegistered(app));
            // Keeps the LruCache itself, because teardown nulls ImageLoader.imageCache and the
            // cache still has to be inspected afterwards.
            cache = ImageLoader.imageCache.cache;
            assertTrue(cache.size() > 0);
            host.controller.pause().stop().destroy();
        }
        // Once the lock is released, each HttpLoadThread gets up to 10 seconds to end, so any late
        // reply has been posted before the checks run.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HttpLoadThread) {
                thread.join(10000);
            }
        }
        host.idle();
        // orderInfo staying null shows that the cancelled request's reply never reached the page
        // host.
        assertNull("the order reply is not delivered", control.pageHost.orderInfo);
        assertFalse(smsReceiverRegistered(app));
        assertEquals(0, cache.size());
        assertNull(ImageLoader.imageCache);
        assertNull(ImageLoader.instance);
    }

    /**
     * Returns true when any registered receiver is an SmsReceiver. The match uses instanceof, so a
     * subclass counts too.
     */
    private static boolean smsReceiverRegistered(ShadowApplication app) {
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof SmsReceiver) {
                return true;
            }
        }
        return false;
    }
}
