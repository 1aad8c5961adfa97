/*
 * Each test first drives the quick-pay plug-in through HostHarness to the credit page, then opens
 * a page from the title bar menu and checks both the screen and what the server received. The
 * bank-card test unbinds the saved cards one at a time and checks the credit panel after each
 * return. The account test changes the bound phone with two SMS codes: the first goes to the old
 * number and the second to the new one. The server refuses these calls until accept(true) is set,
 * so each test sets it before the calls it expects to succeed.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title bar menu's "my bank cards" and "my account" pages. */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own harness, which
     * tearDown closes.
     */
    private final HostHarness host = new HostHarness();
    private PayVerticalControl control;

    @Before
    public void openCreditQuickPay() throws Exception {
        host.start();
        // Taken after start() so the tests can read pageHost state, such as orderInfo, directly.
        control = host.control();
        // Every test begins on the credit quick-pay page, and openMenu starts from there.
        host.click(ResourceUtil.getString(StringKey.paymode_credit));
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The button at index (0 back, 1 menu) of the title bar showing title. */
    private void tapTitleButton(String title, int index) {
        ((ViewGroup) host.find(title).getParent()).getChildAt(index).performClick();
        host.idle();
    }

    private void openMenu(String key) {
        // The menu button is child 1 of the title bar that shows app_title, so this works only
        // from a page with that title.
        tapTitleButton(ResourceUtil.getString(StringKey.app_title), 1);
        host.click(ResourceUtil.getString(key));
    }

    @Test
    public void myBankCardsUnbindsACardAndTheCreditPanelListsTheRest() throws Exception {
        openMenu(StringKey.menu_mybank);
        assertNotNull(host.find("工商银行 尾号5678"));
        // The server has not been told to accept yet, so this unbind is refused and its message
        // comes back as a toast.
        host.click("解除绑定");
        host.waitUntil(() -> "订单未支付".equals(host.toast()));
        assertNotNull("a refused unbind keeps the card", host.find("招商银行 尾号1234"));

        host.server.accept(true);
        // The same button again; this time the server accepts and the 招商银行 card disappears.
        host.click("解除绑定");
        host.waitUntil(() -> host.find("招商银行 尾号1234") == null);
        // Index 1: the refused request was recorded too, so the accepted request is the second
        // one, and B1 is the bind id of the card that vanished.
        assertEquals("B1", host.server.requests("unbindCard").get(1).get("bindid"));
        assertTrue(host.back());
        // Back on the credit panel, the list shows only the card that is left.
        assertNotNull("the credit panel lists the card left", host.find("工商银行 尾号5678"));
        assertNull(host.find("招商银行 尾号1234"));

        openMenu(StringKey.menu_mybank);
        host.click("解除绑定");
        host.waitUntil(() -> host.find("工商银行 尾号5678") == null);
        // This time the page is left through the title bar's back button (child 0) rather than
        // through host.back().
        tapTitleButton(ResourceUtil.getString(StringKey.menu_mybank), 0);
        // Unbinding updates the shared orderInfo, and with no card left the credit page shows the
        // card-number form instead of a list.
        assertTrue(control.pageHost.orderInfo.bindCards.isEmpty());
        assertNotNull("no card left: the form shows", host.field(ResourceUtil.getString(StringKey.tip_credit_num)));
    }

    @Test
    public void myAccountChangesTheBoundPhoneWithTwoSmsCodes() throws Exception {
        // Set first so that getSmsCode and changeBindPhone are both answered with success.
        host.server.accept(true);
        openMenu(StringKey.menu_myacount);
        assertNotNull(host.find(ResourceUtil.getString(StringKey.tip_logname) + "player01"));
        assertNotNull(host.find("绑定手机：13800000000"));
        // The new number is typed before the change is asked for, yet the wait below shows that
        // the first code still goes to the current number.
        host.field(ResourceUtil.getString(StringKey.input_user_mobile)).setText("13900000000");
        host.click("更换绑定手机");

        host.waitUntil(() -> host.find("验证码已发送至13800000000") != null);
        String oldCode = host.server.smsCode();
        host.field("验证码").setText(oldCode);
        // The two-argument click looks for the confirm label only inside overlayLayout, which
        // holds the code field.
        host.click(control.pageHost.overlayLayout, ResourceUtil.getString(StringKey.confirm));
        // Confirming the old number's code sets off a second getSmsCode, this time to the new
        // number.
        host.waitUntil(() -> host.find("验证码已发送至13900000000") != null);
        host.field("验证码").setText(host.server.smsCode());
        host.click(control.pageHost.overlayLayout, ResourceUtil.getString(StringKey.confirm));

        // The account page shows the new number only after changeBindPhone has succeeded with the
        // second code.
        host.waitUntil(() -> host.find("绑定手机：13900000000") != null);
        Map<String, String> request = host.server.requests("changeBindPhone").get(0);
        assertEquals("13900000000", request.get("bindphone"));
        // old_smscode carries the first code, the one sent to 13800000000, while the server checks
        // smscode against the latest code it sent.
        assertEquals(oldCode, request.get("old_smscode"));
        assertEquals("13900000000", host.server.requests("getSmsCode").get(1).get("bindphone"));
        assertEquals("13900000000", control.pageHost.orderInfo.bindPhone);
        assertTrue(host.back());
        // After back, the account page is gone and the credit page shows again.
        assertNull(host.find("绑定手机：13900000000"));
        assertNotNull(host.find(ResourceUtil.getString(StringKey.paymode_credit)));
    }
}
