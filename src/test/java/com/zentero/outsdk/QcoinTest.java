/*
 * Exercises the MOBILE_QCOIN channel in three parts. The account panel follows the order's balance
 * and haspaypwd fields. The set-pay-password form checks its fields and offers a security-question
 * picker. The payment itself requires a password. Failed checks show either a toast or a TipView.
 * Requests that go through reach the harness server, whose decrypt shows which fields were sent
 * encrypted and with what content. The server refuses until accept(true), so some tests see the
 * refused path and then the accepted one in a single run.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MOBILE_QCOIN panel, the pay password page and the Q-coin payment. */
@RunWith(RobolectricTestRunner.class)
public class QcoinTest {
    private final HostHarness host = new HostHarness();

    @After
    public void tearDown() {
        host.close();
    }

    private static String text(String key) {
        return ResourceUtil.getString(key);
    }

    /**
     * Depth-first search of the view tree, children in index order, for the first ListView;
     * returns null when there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shortBalanceShowsAccountAndOffersNoPayment() throws Exception {
        // A balance of 5 against the 10.00 order amount is short, so the panel shows
        // tip_qcoin_short.
        host.order.put("balance", "5");
        host.start();
        host.click(text(StringKey.paymode_360coin));
        assertNotNull(host.find(text(StringKey.tip_logname) + "player01"));
        assertNotNull(host.find(text(StringKey.tip_qcoin_amount) + "5" + text(StringKey.tip_bi)));
        assertNotNull(host.find("10.00"));
        assertNotNull(host.find(text(StringKey.tip_qcoin_short)));
        View panel = host.control().payController.bankView.root;
        // With a short balance, the panel offers neither the pay button nor the set-password link.
        assertNull(host.find(panel, text(StringKey.paymode_btn_nor)));
        assertNull(host.find(panel, text(StringKey.tip_qcoin_setpwd)));
    }

    @Test
    public void setPayPasswordChecksFieldsPostsEncryptedAndMovesPanelToPay() throws Exception {
        // haspaypwd N makes the panel offer to set a pay password instead of asking for one.
        host.order.put("haspaypwd", "N");
        host.start();
        host.click(text(StringKey.paymode_360coin));
        assertNotNull(host.find(text(StringKey.tip_qcoin_nopwd)));
        host.click(text(StringKey.tip_qcoin_setpwd));
        assertNotNull(host.find(text(StringKey.tip_logname) + "player01"));

        String submit = text(StringKey.tip_sure_commit);
        host.field(text(StringKey.tip_logpwd)).setText("login1");
        // Each submit stops at the first check that fails. With only the login password filled in,
        // it fails on the empty pay password.
        host.click(submit);
        assertEquals(text(StringKey.error_set_pwd_none), host.toast());
        host.field(text(StringKey.tip_setpay_pwd)).setText("12345");
        host.field(text(StringKey.tip_surepay_pwd)).setText("12345");
        TextView question = host.find(SecurityQuestions.questions[0]);
        TextView answer = host.find(text(StringKey.tip_setsafe_answer));
        // The answer field follows its label.
        ViewGroup form = (ViewGroup) answer.getParent();
        ((TextView) form.getChildAt(form.indexOfChild(answer) + 1)).setText("北京");
        // 12345 in both fields breaks the password rule; pay123 below passes it.
        host.click(submit);
        assertEquals(text(StringKey.error_set_pwd_rule), host.toast());
        host.field(text(StringKey.tip_setpay_pwd)).setText("pay123");
        host.click(submit);
        // pay123 against the confirmation 12345 fails the match check.
        assertEquals(text(StringKey.error_set_pwd_pwddif), host.toast());
        host.field(text(StringKey.tip_setpay_pwd)).setText("login1");
        host.field(text(StringKey.tip_surepay_pwd)).setText("login1");
        host.click(submit);
        // A pay password equal to the login password is refused.
        assertEquals(text(StringKey.error_set_pwd_samepwd), host.toast());

        // The question box lists SecurityQuestions; back closes the list, not the page.
        host.tap((View) question.getParent());
        // The question list is searched for from the window's decor view, since it is not inside
        // the form.
        ListView list = listIn(host.activity.getWindow().getDecorView());
        assertNotNull(list);
        assertEquals(SecurityQuestions.questions.length, list.getAdapter().getCount());
        assertTrue(list.isShown());
        host.back();
        assertFalse(list.isShown());
        assertTrue(question.isShown());
        host.tap((View) question.getParent());
        // Picking item 2 puts that question in the box; the request later sends question 3, one
        // above the list index.
        list.performItemClick(null, 2, 2);
        host.idle();
        assertFalse(list.isShown());
        assertEquals(SecurityQuestions.questions[2], question.getText().toString());

        host.field(text(StringKey.tip_setpay_pwd)).setText("pay123");
        host.field(text(StringKey.tip_surepay_pwd)).setText("pay123");
        host.click(submit);
        // Before accept(true), the server refuses initQidPaypwd and its message is toasted, while
        // the form stays open.
        host.waitUntil(() -> "订单未支付".equals(host.toast()));
        assertTrue(question.isShown());

        host.server.accept(true);
        host.click(submit);
        host.waitUntil(() -> text(StringKey.msg_setpwd_success).equals(host.toast()));
        assertFalse(question.isShown());
        // Index 1 is the second, accepted submit; index 0 was the refused one.
        Map<String, String> request = host.server.requests("initQidPaypwd").get(1);
        assertEquals("3", request.get("question"));
        assertEquals("login1", host.server.decrypt(request.get("loginpwd")));
        assertEquals("pay123", host.server.decrypt(request.get("paypwdo")));
        // paypwd and answer carry a fixed prefix ahead of the clear text before encryption, while
        // loginpwd and paypwdo are encrypted as typed.
        assertEquals("SALT_PLACEHOLDER" + "pay123", host.server.decrypt(request.get("paypwd")));
        assertEquals("SALT_PLACEHOLDER" + "北京", host.server.decrypt(request.get("answer")));
        // The panel now asks for the pay password.
        host.field(text(StringKey.tip_qcoin_pwd));
        assertNull(host.find(text(StringKey.tip_qcoin_setpwd)));
    }

    @Test
    public void payChecksPasswordAndPostsItEncryptedThenShowsResult() throws Exception {
        host.start();
        host.click(text(StringKey.paymode_360coin));
        String pay = text(StringKey.paymode_btn_nor);
        View panel = host.control().payController.bankView.root;
        // Tapping pay with an empty password shows the error as a TipView rather than a toast.
        host.click(panel, pay);
        TextView tip = host.find(text(StringKey.error_qcoin_pwd_none));
        assertTrue(tip instanceof TipView);

        host.field(text(StringKey.tip_qcoin_pwd)).setText("pay123");
        host.server.accept(true);
        // Holding the server's lock delays the reply, so the loading dialog and the hidden tip can
        // be seen mid-request.
        synchronized (host.server) {
            host.click(panel, pay);
            assertNotNull(host.find(text(StringKey.dialog_loading)));
            assertFalse(tip.isShown());
        }
        host.waitUntil(() -> host.find(text(StringKey.result_msg_title)) != null);
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
        Map<String, String> request = host.server.requests("payOrder").get(0);
        assertEquals("MOBILE_QCOIN", request.get("bank_code"));
        // The pay password goes out with the same prefix as in the set-password request.
        assertEquals("SALT_PLACEHOLDER" + "pay123", host.server.decrypt(request.get("paypwd")));
    }

    @Test
    public void refusedPaymentShowsServerMessageAndEnablesPay() throws Exception {
        host.start();
        host.click(text(StringKey.paymode_360coin));
        View panel = host.control().payController.bankView.root;
        String pay = text(StringKey.paymode_btn_nor);
        // Without accept(true) the server refuses payOrder, and its message is shown instead of a
        // result.
        host.field(text(StringKey.tip_qcoin_pwd)).setText("pay123");
        host.click(panel, pay);
        host.waitUntil(() -> host.find("订单未支付") != null);
        // After the refusal, the pay button is enabled again for another try.
        assertTrue(host.find(panel, pay).isEnabled());
    }
}
