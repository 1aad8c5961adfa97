/*
 * Checks the card modes end to end through HostHarness. Order fields set before start shape the
 * form, and each invalid entry shows a TipView over its field in a fixed order. A valid submit
 * disables the button, sends payOrder and ends on the card result page. The tests differ by the
 * order values and server answer they set up.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MOBILE_CARD and JCARD through the example host against the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardPayTest {
    private final HostHarness host = new HostHarness();

    @After
    public void tearDown() {
        host.close();
    }

    private static String text(String key) {
        return ResourceUtil.getString(key);
    }

    /** The tip bubble shown with msg, or null. */
    private TextView tip(String msg) {
        // The same message text could also match a toast or a label, so only a TipView counts as a
        // tip.
        TextView view = host.find(msg);
        return view instanceof TipView ? view : null;
    }

    @Test
    public void mobileCardListsAmountsChecksFieldsOpensNoteAndPaysSigned() throws Exception {
        // rec_amount and bus_amount are shown as plain text, and card_pay_type is shown verbatim.
        host.order.put("rec_amount", "25");
        host.order.put("bus_amount", "30");
        host.order.put("card_pay_type", "支持移动、联通、电信充值卡");
        host.start();
        host.click(text(StringKey.paymode_card));
        assertNotNull(host.find("25"));
        assertNotNull(host.find(text(StringKey.standard_amount)));
        assertNotNull(host.find("30"));
        assertNotNull(host.find("支持移动、联通、电信充值卡"));
        host.click(text(StringKey.note_card));
        assertNotNull(host.find(text(StringKey.note_content_card)));
        host.back();

        // The list holds only the denominations at or above 25, each with 元; a pick sets the box.
        TextView box = host.find("30元");
        host.tap((View) box.getParent());
        ListView list = host.control().payController.amountListView;
        assertTrue(list.isShown());
        String[] shown = new String[list.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = (String) list.getAdapter().getItem(i);
        }
        assertEquals(Arrays.asList("30元", "50元", "100元", "300元", "500元"), Arrays.asList(shown));
        // Position 1 is 50元; picking it sets the box and closes the list.
        list.performItemClick(null, 1, 1);
        host.idle();
        assertFalse(list.isShown());
        assertEquals("50元", box.getText().toString());

        // The first failure in SubmitClickListener's order shows as a tip.
        String pay = text(StringKey.paymode_btn_nor);
        // Each fix reveals the next failure: empty number, empty password, a nine-digit number,
        // then a seven-digit password.
        host.click(pay);
        assertNotNull(tip(text(StringKey.error_num_none)));
        host.field(text(StringKey.tip_num)).setText("123456789");
        host.click(pay);
        assertNotNull(tip(text(StringKey.error_pwd_none)));
        host.field(text(StringKey.tip_pwd)).setText("1234567");
        host.click(pay);
        assertNotNull(tip(text(StringKey.error_num)));
        host.field(text(StringKey.tip_num)).setText("1234567890");
        host.click(pay);
        assertNotNull(tip(text(StringKey.error_pwd)));

        // A ten-digit number with an eight-digit password passes every check.
        host.field(text(StringKey.tip_pwd)).setText("12345678");
        host.server.accept(true);
        TextView button = host.find(pay);
        // The click and both checks run while this test holds the server object's monitor, so no
        // server code synchronized on that object can run between them.
        synchronized (host.server) {
            host.click(pay);
            assertNotNull(host.find(text(StringKey.dialog_loading)));
            assertFalse(button.isEnabled());
        }
        host.waitUntil(() -> host.find(text(StringKey.result_msg_card_title)) != null);
        assertNotNull(host.find(text(StringKey.result_msg_content)));
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
        assertTrue(button.isEnabled());
        Map<String, String> request = host.server.requests("payOrder").get(0);
        assertEquals("MOBILE_CARD", request.get("bank_code"));
        // The 元 suffix is dropped: the box shows 50元 and the request carries 50.
        assertEquals("50", request.get("card_amount"));
        assertEquals("1234567890", request.get("card_number"));
        assertEquals("12345678", request.get("card_pwd"));
    }

    @Test
    public void mobileCardAboveEveryDenominationOpensWithABlankAmount() throws Exception {
        // 600 is above 500, the largest listed denomination, so the form still opens but the
        // amount box stays empty.
        host.order.put("rec_amount", "600");
        host.start();
        host.click(text(StringKey.paymode_card));
        assertNotNull(host.field(text(StringKey.tip_num)));
        assertEquals("", host.control().payController.bankView.cardModule.amountSpinner.getText().toString());
    }

    @Test
    public void jcardChecksSixteenCharactersAndShowsServerRefusal() throws Exception {
        host.start();
        host.click(text(StringKey.paymode_jcard));
        // The order amount, 10.00, is shown on the JCARD form.
        assertNotNull(host.find("10.00"));
        String pay = text(StringKey.paymode_btn_nor);
        host.click(pay);
        assertNotNull(tip(text(StringKey.error_num_none)));
        host.field(text(StringKey.tip_num)).setText("1234567890123456");
        host.click(pay);
        assertNotNull(tip(text(StringKey.error_pwd_none)));
        // A fifteen-character password is refused, while the sixteen letters below pass, so JCARD
        // accepts letters as well as digits.
        host.field(text(StringKey.tip_pwd)).setText("123456789012345");
        host.click(pay);
        assertNotNull(tip(text(StringKey.error_pwd)));

        host.field(text(StringKey.tip_pwd)).setText("abcdefghijklmnop");
        TextView button = host.find(pay);
        // With no accept(true), the server's refusal text is shown and the button is enabled
        // again.
        host.click(pay);
        host.waitUntil(() -> host.find("订单未支付") != null);
        assertTrue(button.isEnabled());
        Map<String, String> request = host.server.requests("payOrder").get(0);
        assertEquals("JCARD", request.get("bank_code"));
        assertEquals("1234567890123456", request.get("card_number"));
        assertEquals("abcdefghijklmnop", request.get("card_pwd"));
    }

    @Test
    public void jcardAcceptedShowsResultPageAndNoteLinkOpensJcardNote() throws Exception {
        host.start();
        host.click(text(StringKey.paymode_jcard));
        host.click(text(StringKey.note_jcard));
        assertNotNull(host.find(text(StringKey.note_content_jcard)));
        host.back();

        host.field(text(StringKey.tip_num)).setText("1234567890123456");
        host.field(text(StringKey.tip_pwd)).setText("abcdefghijklmnop");
        host.server.accept(true);
        host.click(text(StringKey.paymode_btn_nor));
        host.waitUntil(() -> host.find(text(StringKey.result_msg_card_title)) != null);
        assertNotNull(host.find(text(StringKey.result_msg_order) + "M1"));
    }

    @Test
    public void touchInEitherPanelHidesItsTip() throws Exception {
        host.start();
        // Runs the same check in both panels: tapping the password field hides the tip shown for
        // the number field.
        for (String mode : new String[] {StringKey.paymode_card, StringKey.paymode_jcard}) {
            host.click(text(mode));
            host.click(text(StringKey.paymode_btn_nor));
            TextView shown = tip(text(StringKey.error_num_none));
            assertNotNull(shown);
            host.tap(host.field(text(StringKey.tip_pwd)));
            assertNull(tip(text(StringKey.error_num_none)));
        }
    }
}
