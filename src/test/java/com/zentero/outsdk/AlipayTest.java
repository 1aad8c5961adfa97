/*
 * Drives the pay UI through HostHarness and checks what reached the server and the
 * AlipayServiceStub. Each test starts the host, picks a mode by its label, clicks the pay button
 * inside the bank panel and waits for the page the reply leads to. It then reads the recorded
 * payOrder parameters and the lastpaymode preference. The WAP tests read the private page fields
 * by reflection and drive the WebView's client and bridge through Robolectric shadows, so no real
 * page has to load.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.pay.PayService;
import com.zentero.outsdk.payview.page.WapPayPage;
import com.zentero.stub.AlipayServiceStub;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

/**
 * MOBILE_ZFB through the Alipay pay service stand-in, WAP_ZFB and CALLCHARGE_WAP through
 * the WAP pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh harness and stub.
     */
    private final HostHarness host = new HostHarness();
    private final AlipayServiceStub alipay = new AlipayServiceStub();

    /**
     * Runs after every test, including failed ones, so the harness is always closed.
     */
    @After
    public void tearDown() {
        host.close();
    }

    private static String text(String key) {
        return ResourceUtil.getString(key);
    }

    /** Installs the Alipay app's pay service: found by its action, bound to the stand-in. */
    private void installAlipay() {
        // Registers this component together with a filter for the PayService action, so the SDK's
        // lookup finds an app; the binding then goes to the stub. Until this runs, no app resolves
        // the action.
        ComponentName service = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.pay.MspService");
        ShadowPackageManager packages = shadowOf(host.activity.getPackageManager());
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(PayService.class.getName()));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, alipay);
    }

    /**
     * Searches only inside the bank panel's root for the button with this label.
     */
    private TextView payButton(String key) throws Exception {
        return host.find(host.control().payController.bankView.root, text(key));
    }

    private WapPayPage wapPage(String field) throws Exception {
        // The page is a private field of PayVerticalControl, so it is read by reflection.
        Field page = PayVerticalControl.class.getDeclaredField(field);
        page.setAccessible(true);
        return (WapPayPage) page.get(host.control());
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null while none is
     * attached; the waits poll it until the page appears.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls the page's bridge method as the WebView does: only if it is marked for JavaScript. */
    private static void callBridge(WebView web, String name) throws Exception {
        // "Android" is the name the page registered its bridge under.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method method = bridge.getClass().getMethod(name);
        // Fails with the method's name if the annotation is missing, because a real WebView would
        // not expose that method to JavaScript.
        assertTrue(name + " is not reachable from JavaScript", method.isAnnotationPresent(JavascriptInterface.class));
        method.invoke(bridge);
    }

    private String lastPayMode() {
        // Reads back which pay mode the SDK stored under lastpaymode.
        return PreferenceManager.getDefaultSharedPreferences(host.activity).getString("lastpaymode", null);
    }

    @Test
    public void mobileZfbAsksForTheServiceThenPaysThroughIt() throws Exception {
        host.start();
        host.server.accept(true);
        host.click(text(StringKey.paymode_zfb));
        TextView pay = payButton(StringKey.paymode_btn_zfb);

        // No app serves the pay service: the user is told and nothing is sent.
        host.click(host.control().payController.bankView.root, text(StringKey.paymode_btn_zfb));
        assertEquals(text(StringKey.zfb_not_installed), host.toast());
        // The refusal happens before any request: nothing was posted and the button stays enabled.
        assertTrue(host.server.requests("payOrder").isEmpty());
        assertTrue(pay.isEnabled());

        // With the service installed and the stub set to accept, the same click sends the order
        // and ends on the result page.
        installAlipay();
        alipay.accept(true);
        host.click(host.control().payController.bankView.root, text(StringKey.paymode_btn_zfb));
        host.waitUntil(() -> host.find(text(StringKey.result_msg_title)) != null);

        Map<String, String> request = host.server.requests("payOrder").get(0);
        assertEquals("MOBILE_ZFB", request.get("bank_code"));
        // The stub received the order string built from the reply: trade code M1, the bank code
        // and amount 10.00.
        assertEquals("mer_trade_code=M1&bank_code=MOBILE_ZFB&amount=10.00", alipay.lastOrder());
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
        assertEquals("MOBILE_ZFB", lastPayMode());
    }

    @Test
    public void mobileZfbNotPaidShowsPlugFail() throws Exception {
        host.start();
        host.server.accept(true);
        installAlipay();
        host.click(text(StringKey.paymode_zfb));
        host.click(host.control().payController.bankView.root, text(StringKey.paymode_btn_zfb));
        // Without alipay.accept(true) the stub does not pay, so pay_plug_fail shows instead of the
        // result page, even though the order reached the stub.
        host.waitUntil(() -> host.find(text(StringKey.pay_plug_fail)) != null);
        assertNotNull(alipay.lastOrder());
        assertNull(host.find(text(StringKey.result_msg_title)));
    }

    @Test
    public void wapZfbOpensThePageOnPaydataAndItsBridgeShowsTheResult() throws Exception {
        host.start();
        host.server.accept(true);
        host.click(text(StringKey.paymode_zfbwap));
        host.click(host.control().payController.bankView.root, text(StringKey.paymode_btn_wap_zfb));
        host.waitUntil(() -> webView(host.activity.getWindow().getDecorView()) != null);

        WapPayPage page = wapPage("wapZfbPage");
        assertTrue(page.rootLayout.isShown());
        assertFalse(host.control().payController.rootLayout.isShown());
        WebView web = webView(page.rootLayout);
        // The page loads the server's WAP path with the trade code M1 as its only query parameter.
        assertEquals(host.server.baseUrl() + "/wap/pay?mer_trade_code=M1", shadowOf(web).getLastLoadedUrl());

        // The spinner takes the close button's place while a page loads.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertFalse(page.closeButton.isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(page.closeButton.isShown());

        // Acts as the page's script reporting success; idle lets the UI work that was posted run.
        callBridge(web, "paySuccess");
        host.idle();
        assertNotNull(host.find(text(StringKey.result_msg_title)));
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
        assertEquals("WAP_ZFB", lastPayMode());
    }

    @Test
    public void wapPageBackGoesBackInHistoryThenReportsFailure() throws Exception {
        host.start();
        host.server.accept(true);
        host.click(text(StringKey.paymode_zfbwap));
        host.click(host.control().payController.bankView.root, text(StringKey.paymode_btn_wap_zfb));
        host.waitUntil(() -> webView(host.activity.getWindow().getDecorView()) != null);
        WapPayPage page = wapPage("wapZfbPage");
        ShadowWebView web = shadowOf(webView(page.rootLayout));
        View backButton = page.titleBar.getChildAt(0);

        // While the history can go back, one click calls goBack exactly once and the page stays
        // shown.
        web.setCanGoBack(true);
        backButton.performClick();
        host.idle();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(page.rootLayout.isShown());

        // At the start of the history the same button reports failure: pay_wap_fail shows and the
        // pay controller comes back.
        web.setCanGoBack(false);
        backButton.performClick();
        host.idle();
        assertNotNull(host.find(text(StringKey.pay_wap_fail)));
        assertFalse(page.rootLayout.isShown());
        assertTrue(host.control().payController.rootLayout.isShown());
    }

    @Test
    public void callChargeWapChecksTheNumberAndOpensThePage() throws Exception {
        // With two banks supported, the call-charge mode has to be picked by its label.
        host.order.put("support_bank", "CALLCHARGE_WAP,WAP_ZFB");
        host.start();
        host.server.accept(true);
        host.click(text(StringKey.paymode_callcharge_wap));
        View panel = host.control().payController.bankView.root;

        // An empty number gives error_mobile_none and the ten-digit 2381234567 gives error_mobile;
        // neither one sends a request.
        host.click(panel, text(StringKey.paymode_btn_msg));
        assertEquals(text(StringKey.error_mobile_none), host.toast());
        host.field(text(StringKey.input_user_mobile)).setText("2381234567");
        host.click(panel, text(StringKey.paymode_btn_msg));
        assertEquals(text(StringKey.error_mobile), host.toast());
        assertTrue(host.server.requests("payOrder").isEmpty());

        host.field(text(StringKey.input_user_mobile)).setText("13812345678");
        TextView button = host.find(panel, text(StringKey.paymode_btn_msg));
        // The click and the disabled check both run while this test holds the server object's
        // monitor, so no server code synchronized on that object can run between them.
        synchronized (host.server) {
            host.click(panel, text(StringKey.paymode_btn_msg));
            assertFalse(button.isEnabled());
        }
        host.waitUntil(() -> webView(host.activity.getWindow().getDecorView()) != null);
        // The button is enabled again once the reply has opened the page.
        assertTrue(button.isEnabled());
        Map<String, String> request = host.server.requests("payOrder").get(0);
        assertEquals("CALLCHARGE_WAP", request.get("bank_code"));
        // The eleven-digit number typed in goes out unchanged as mobile_num.
        assertEquals("13812345678", request.get("mobile_num"));

        WapPayPage page = wapPage("wapChargePage");
        assertTrue(page.rootLayout.isShown());
        callBridge(webView(page.rootLayout), "paySuccess");
        host.idle();
        assertNotNull(host.find(text(StringKey.result_msg_title)));
        assertEquals("CALLCHARGE_WAP", lastPayMode());
    }

    @Test
    public void callChargeFromMmpayLinkToastsCode8805AndShowsOtherCodes() throws Exception {
        host.start();
        // The other-pay link in the mmpay panel opens the call-charge form in the page host's
        // overlay, so clicks are searched for there.
        host.click(text(StringKey.paymode_mmpay));
        host.click(text(StringKey.msg_pay_other));
        View overlay = host.control().pageHost.overlayLayout;
        host.field(text(StringKey.input_user_mobile)).setText("13812345678");

        // A refusal with code 8805 comes back as a toast of the server's message, and the loading
        // dialog is gone.
        host.server.refuse("payOrder", "8805", "请稍后再试");
        host.click(overlay, text(StringKey.paymode_btn_msg));
        host.waitUntil(() -> "请稍后再试".equals(host.toast()));
        assertNull(host.find(text(StringKey.dialog_loading)));

        host.click(text(StringKey.msg_pay_other));
        // A refusal with code 3005 shows its message as text on screen rather than as a toast.
        host.server.refuse("payOrder", "3005", "手机号不支持话费支付");
        host.click(overlay, text(StringKey.paymode_btn_msg));
        host.waitUntil(() -> host.find("手机号不支持话费支付") != null);
        // Both attempts reached the server.
        assertEquals(2, host.server.requests("payOrder").size());
    }

    @Test
    public void wapPageCloseReportsFailureAtOnce() throws Exception {
        // With CALLCHARGE_WAP as the only bank its form is already showing at start, so the test
        // clicks no mode.
        host.order.put("support_bank", "CALLCHARGE_WAP");
        host.start();
        host.server.accept(true);
        host.field(text(StringKey.input_user_mobile)).setText("13812345678");
        host.click(host.control().payController.bankView.root, text(StringKey.paymode_btn_msg));
        host.waitUntil(() -> webView(host.activity.getWindow().getDecorView()) != null);
        WapPayPage page = wapPage("wapChargePage");
        // Child 1 of the title bar is the close button; child 0 is the back button used in the
        // test above.
        page.titleBar.getChildAt(1).performClick();
        host.idle();
        assertNotNull(host.find(text(StringKey.pay_wap_fail)));
        assertFalse(page.rootLayout.isShown());
    }
}
