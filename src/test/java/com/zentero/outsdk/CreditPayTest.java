/*
 * Robolectric tests for the credit card quick-pay panel. Each test opens the panel with chosen
 * order fields, fills the form or picks a saved card, taps pay and checks three things: the
 * toasts, the SMS code dialog and the requests the stub server recorded. open() must run first
 * because it starts the host and sets control and page. The server's replies are set through
 * accept, refuse and set before pay(). Replies arrive from request threads, so waitUntil polls the
 * main looper rather than a single idle().
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Credit card quick pay (CREDIT_QUICKPAY) with saved cards, SMS codes and the trade query. */
@RunWith(RobolectricTestRunner.class)
public class CreditPayTest {
    /**
     * The tests append the phone number the code was sent to, usually 13800000000, the sample
     * order's bindphone and card phone.
     */
    private static final String SENT_TO = "验证码已发送至";
    private final HostHarness host = new HostHarness();
    private PayVerticalControl control;
    private CreditPayPage page;

    @After
    public void tearDown() {
        host.close();
    }

    private static String text(String key) {
        return ResourceUtil.getString(key);
    }

    /** Starts the host with the order's single-payment limit (and its saved cards or none), opens the panel. */
    private void open(String avoidSmsCodeAmt, boolean savedCards) throws Exception {
        // Both order edits must come before start(), since the server is built from the order
        // there. An empty bindcards list makes the panel open straight into the new-card form.
        host.order.put("avoid_smscode_amt", avoidSmsCodeAmt);
        if (!savedCards) {
            host.order.put("bindcards", new ArrayList<Map<String, String>>());
        }
        host.start();
        control = host.control();
        host.click(text(StringKey.paymode_credit));
        // Read after the click because the module is created on first use.
        page = control.payController.bankView.creditPayPageModule;
    }

    private void pay() {
        // Searches only under rootLayout so a view elsewhere with the same button text cannot be
        // tapped by mistake.
        host.click(page.rootLayout, text(StringKey.paymode_btn_credit));
    }

    private void set(String hintKey, String value) {
        // field() throws an AssertionError listing the screen's texts if no shown EditText has
        // this hint.
        host.field(text(hintKey)).setText(value);
    }

    private void fillCard() {
        set(StringKey.tip_credit_num, "6225880112345678");
        set(StringKey.tip_credit_phone, "13912345678");
        set(StringKey.tip_credit_date, "1228");
        set(StringKey.tip_credit_last_num, "123");
    }

    private void confirmCode(String code) {
        host.field("验证码").setText(code);
        // Confirm is looked up in the overlay, where the code dialog is shown.
        host.click(control.pageHost.overlayLayout, text(StringKey.confirm));
    }

    private List<Map<String, String>> payOrders() {
        // Each recorded request is a map of its fields, kept in arrival order, so index 0 is the
        // first payOrder.
        return host.server.requests("payOrder");
    }

    private boolean countdownShown() {
        for (String shown : host.texts()) {
            // Matches a running countdown such as "59秒后重新获取". The bare "重新获取" does not match
            // because \d+ needs at least one digit.
            if (shown.matches("\\d+秒后重新获取")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newCardChecksTheFormInOrderAndSendsTheLimitChoice() throws Exception {
        open("", false);
        // Each row pairs the toast expected from the next pay tap with the field and value typed
        // after it. On the first tap the form is empty, giving error_no_creditnum. Then "62258801"
        // is typed, so the second tap gives error_nouse_creditnum. So the form is checked field by
        // field, in order.
        String[][] steps = {
            {StringKey.tip_credit_num, "62258801", StringKey.error_no_creditnum},
            {StringKey.tip_credit_num, "6225880112345678", StringKey.error_nouse_creditnum},
            {StringKey.tip_credit_phone, "1391234567", StringKey.error_no_creditphone},
            {StringKey.tip_credit_phone, "13912345678", StringKey.error_nouse_phonenum},
            {StringKey.tip_credit_date, "1328", StringKey.error_no_credit_mmyy},
            {StringKey.tip_credit_date, "1228", StringKey.error_nouse_mmyy},
            {StringKey.tip_credit_last_num, "12", StringKey.error_no_credit_avv2},
            {StringKey.tip_credit_last_num, "123", StringKey.error_nouse_avv2},
        };
        // Each step: pay shows the toast of the first failing field, then the field gets the next value.
        for (String[] step : steps) {
            pay();
            assertEquals(text(step[2]), host.toast());
            set(step[0], step[1]);
        }
        // payOrder is refused so the flow stops at a toast, and the recorded request can still be
        // read.
        host.server.refuse("payOrder", "8805", "请稍后再试");
        pay();
        host.waitUntil(() -> "请稍后再试".equals(host.toast()));
        Map<String, String> ticked = payOrders().get(0);
        assertEquals("CREDIT_QUICKPAY", ticked.get("bank_code"));
        assertEquals("unbindpay", ticked.get("pay_type"));
        assertEquals("6225880112345678", ticked.get("cardno"));
        assertEquals("13912345678", ticked.get("cardphone"));
        assertEquals("1228", ticked.get("cardexpire"));
        assertEquals("123", ticked.get("cvv2"));
        // The limit line starts ticked. The request carries 100, the sample order's
        // init_smscode_amt, and no SMS code is asked for.
        assertEquals("100", ticked.get("avoid_smscode_amt"));
        assertTrue(host.server.requests("getSmsCode").isEmpty());

        // The limit line's text is built from two strings around the amount 100. Tapping it
        // unticks the line, so the second payOrder sends "0".
        host.click(page.rootLayout, text(StringKey.tip_limitocunt) + "100" + text(StringKey.tip_limitocunt2));
        pay();
        host.waitUntil(() -> payOrders().size() == 2);
        assertEquals("0", payOrders().get(1).get("avoid_smscode_amt"));
    }

    @Test
    public void smsCodeDialogCountsDownResendsAndPaysWithTheCode() throws Exception {
        // A limit of 5 is below the order's 10.00, so paying needs an SMS code.
        open("5", false);
        host.server.accept(true);
        fillCard();
        pay();
        // showedToast looks at every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast(text(StringKey.requesting_sms)));
        SmsCodeDialog dialog = control.payController.smsDialog;
        host.waitUntil(() -> host.find(SENT_TO + "13800000000") != null && countdownShown());
        dialog.closeView.performClick();
        host.idle();
        assertFalse("close cancels", dialog.isShown());

        // Paying again must request a second code, sent to the card's phone.
        pay();
        host.waitUntil(() -> host.server.requests("getSmsCode").size() == 2
                && host.find(SENT_TO + "13800000000") != null);
        assertEquals("13800000000", host.server.requests("getSmsCode").get(1).get("bindphone"));
        host.waitUntil(() -> host.find("59秒后重新获取") != null);
        // An empty code field and then the two-digit "12" are rejected locally with two different
        // toasts.
        host.click(control.pageHost.overlayLayout, text(StringKey.confirm));
        assertEquals(text(StringKey.no_confirm_code), host.toast());
        confirmCode("12");
        assertEquals(text(StringKey.wrong_length_confirm_code), host.toast());

        // Cuts the countdown to its last second, so the bare resend link appears without a
        // minute's wait.
        dialog.remainingSeconds = 1;
        host.waitUntil(() -> host.find("重新获取") != null);
        host.click("重新获取");
        host.waitUntil(() -> host.server.requests("getSmsCode").size() == 3 && countdownShown());

        String code = host.server.smsCode();
        confirmCode(code);
        host.waitUntil(() -> host.find(text(StringKey.result_msg_title)) != null);
        // Only one payOrder reaches the server, because the rejected codes never leave the dialog.
        assertEquals(1, payOrders().size());
        assertEquals(code, payOrders().get(0).get("smscode"));
        assertEquals("unbindpay", payOrders().get(0).get("pay_type"));
    }

    @Test
    public void savedCardsPayByBindIdAndTheChangeLinkPaysAsUnboundCard() throws Exception {
        open("0", true);
        assertNotNull(host.find("工商银行 尾号5678"));
        // The first saved card, B1's "招商银行 尾号1234", starts selected and the new-card form is
        // hidden.
        assertEquals(0, page.cardList.selectedIndex);
        assertFalse(page.creditFormLayout.isShown());
        host.click("工商银行 尾号5678");
        assertEquals(1, page.cardList.selectedIndex);
        host.click(text(StringKey.tip_use_othercard));
        // Using another card sets the index to -1 and shows the card number field. Tapping a saved
        // card selects it again and hides the form.
        assertEquals(-1, page.cardList.selectedIndex);
        assertTrue(host.field(text(StringKey.tip_credit_num)).isShown());
        host.click("招商银行 尾号1234");
        assertEquals(0, page.cardList.selectedIndex);
        assertFalse(page.creditFormLayout.isShown());

        host.server.accept(true);
        // Refusing payOrder lets the test read the bound request and then pay again from the same
        // panel.
        host.server.refuse("payOrder", "8805", "请稍后再试");
        pay();
        host.waitUntil(() -> host.find(SENT_TO + "13800000000") != null);
        String code = host.server.smsCode();
        confirmCode(code);
        host.waitUntil(() -> "请稍后再试".equals(host.toast()));
        Map<String, String> bound = payOrders().get(0);
        assertEquals("bindpay", bound.get("pay_type"));
        assertEquals("B1", bound.get("bindid"));
        assertEquals(code, bound.get("smscode"));

        pay();
        host.waitUntil(() -> host.server.requests("getSmsCode").size() == 2
                && host.find(SENT_TO + "13800000000") != null);
        host.click("更换卡信息");
        // The change link in the code dialog switches to the unbound form. The card number is
        // prefilled as the masked prefix plus 1234 and cannot be edited.
        assertEquals(text(StringKey.hide_card_id) + "1234", page.cardNumEdit.getText().toString());
        assertFalse(page.cardNumEdit.isEnabled());
        set(StringKey.tip_credit_phone, "13912345678");
        set(StringKey.tip_credit_bindphone, "13900000000");
        set(StringKey.tip_credit_date, "1228");
        set(StringKey.tip_credit_last_num, "123");
        pay();
        host.waitUntil(() -> host.find(SENT_TO + "13900000000") != null);
        assertFalse("the unbound-card dialog has no close", control.payController.smsDialog.closeView.isShown());
        code = host.server.smsCode();
        confirmCode(code);
        host.waitUntil(() -> payOrders().size() == 2);
        Map<String, String> unbound = payOrders().get(1);
        assertEquals("unbindpay", unbound.get("pay_type"));
        // The unbound payment still carries the saved card's bindid B1 and its last four digits as
        // cardno. It also carries both phones: the new bind phone and the typed card phone.
        assertEquals("B1", unbound.get("bindid"));
        assertEquals("1234", unbound.get("cardno"));
        assertEquals("13900000000", unbound.get("bindphone"));
        assertEquals("13912345678", unbound.get("cardphone"));
        assertEquals(code, unbound.get("smscode"));
    }

    @Test
    public void paidTradeQueryShowsTheResultPage() throws Exception {
        open("50", false);
        host.server.accept(true);
        fillCard();
        pay();
        host.waitUntil(() -> host.find(text(StringKey.result_msg_title)) != null);
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
        assertTrue("below the limit no code is asked", host.server.requests("getSmsCode").isEmpty());
        // Below the limit the request has no avoid_smscode_amt at all.
        assertNull(payOrders().get(0).get("avoid_smscode_amt"));
        assertEquals(1, host.server.requests("tranQry").size());
        // A paid trade stores its mode under "lastpaymode" in the default shared preferences.
        assertEquals("CREDIT_QUICKPAY", PreferenceManager
                .getDefaultSharedPreferences(host.activity).getString("lastpaymode", null));
    }

    @Test
    public void failedTradeShowsItsMessage() throws Exception {
        open("50", false);
        host.server.accept(true);
        // A trade query answering status "f" makes the panel show the query's err_msg after a
        // single query.
        host.server.set("tranQry", "status", "f");
        host.server.set("tranQry", "err_msg", "卡片已过期");
        fillCard();
        pay();
        host.waitUntil(() -> host.find("卡片已过期") != null);
        assertEquals(1, host.server.requests("tranQry").size());
    }

    @Test
    public void unsettledTradeIsAskedThreeTimesMoreThenTimesOut() throws Exception {
        open("50", false);
        host.server.accept(true);
        host.server.set("tranQry", "status", "w");
        fillCard();
        pay();
        host.waitUntil(() -> host.find(text(StringKey.error_credit_timeout)) != null);
        // With status "w" the trade stays open: the first query and three more are sent, then the
        // timeout text is shown.
        assertEquals(4, host.server.requests("tranQry").size());
    }

    /** An SMS-DELIVER PDU from 10690000 with body in UCS2. */
    private static byte[] pdu(String body) {
        // The fixed header is written as it stands, then the body length as one byte, then the
        // UTF-16BE body. write(int) keeps only the low eight bits, so the body must stay under 128
        // characters; the bodies here are far shorter.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
            0x42, 0x21, 0x51, 0x01, 0x00, 0x00, 0x23};
        byte[] data = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(head, 0, head.length);
        out.write(data.length);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    private void receiveSms(String body) {
        // The pdus extra is an Object array of raw PDUs. idle() lets the registered receiver run
        // before the field is read.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {pdu(body)});
        host.activity.sendBroadcast(intent);
        host.idle();
    }

    @Test
    public void incomingSmsFillsTheShownCodeDialog() throws Exception {
        open("0", true);
        host.server.accept(true);
        pay();
        host.waitUntil(() -> host.find(SENT_TO + "13800000000") != null);
        TextView code = host.field("验证码");
        // From the seven-digit run 6543219 the field ends up with its first six digits.
        receiveSms("【示例】您的验证码：6543219，用于支付10.00元");
        assertEquals("654321", code.getText().toString());
        // A login message and a two-digit code both leave the field as it was, and the dialog
        // stays visible.
        receiveSms("您的验证码：111111，用于登录");
        assertEquals("654321", code.getText().toString());
        receiveSms("支付验证码：12");
        assertEquals("654321", code.getText().toString());
        assertEquals(View.VISIBLE, control.payController.smsDialog.getVisibility());
    }
}
