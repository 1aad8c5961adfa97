/*
 * Robolectric tests that start the host with the sample order, tap each payment channel's title in
 * the channel list and check three things: the matching panel becomes the first child of the
 * module area, only that channel's row is selected, and the title bar's menu button is visible
 * only for CREDIT_QUICKPAY. A further test checks outside touches. A touch outside closes the
 * quick-pay menu and a card note, but the exit dialog opened by back stays. Every test calls
 * host.start() before reading the control, and close() runs after each test.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap in the channel list opens that channel's panel; the title bar's menu
 * button shows only while CREDIT_QUICKPAY is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own harness and its
     * own copy of the sample order.
     */
    private final HostHarness host = new HostHarness();

    @After
    public void close() {
        // Stops the activity and the server and clears the outsdk.server property, so the next
        // test's start() cannot reach this test's server.
        host.close();
    }

    /** The view each mode's panel puts into the module area. */
    private static Map<String, View> panels(PayModuleHolder m) {
        // Built again on each call because the module fields are read at call time. A module
        // created by the tap is still null in a map built before it.
        Map<String, View> panels = new LinkedHashMap<String, View>();
        panels.put("MOBILE_CARD", m.cardModule.contentView);
        panels.put("CREDIT_QUICKPAY", m.creditPayPageModule.rootLayout);
        panels.put("JCARD", m.jcardModule.touchLayout);
        panels.put("MOBILE_QCOIN", m.qcoinModule.container);
        panels.put("MOBILE_PAYPALM", m.paypalmModule.container);
        panels.put("CREDIT_EXPRESS", m.creditModule.container);
        panels.put("DEBIT_EXPRESS", m.debitExpressModule.container);
        panels.put("MOBILE_UNPAY", m.unpayModule.container);
        panels.put("WAP_ZFB", m.payPageModule.contentLayout);
        panels.put("MMPAY", m.mainModule.creditView);
        panels.put("CALLCHARGE_WAP", m.smsModule.contentView);
        panels.put("MOBILE_ZFB", m.alipayModule.container);
        return panels;
    }

    /** Taps each listed channel by its title and checks the panel, the chosen row and the menu button. */
    private void tapEach(String... modes) throws Exception {
        // control() reads HostActivity's private field each time. Its payController's cardView
        // holds the channel list and its bankView the module area.
        PayMainPage page = host.control().payController;
        for (String mode : modes) {
            // PayModeMap turns the mode code into the title shown in the list. click() matches
            // that exact text under listView and climbs to the nearest parent with a click
            // listener.
            host.click(page.cardView.listView, (String) PayModeMap.getPayModes().get(mode));
            // Panels built on first use are read after the tap.
            View panel = panels(page.bankView).get(mode);
            // The mode is the message, so a failure names the channel. The tapped panel must have
            // replaced whatever was first in the module area.
            assertSame(mode, panel, page.bankView.root.getChildAt(0));
            assertTrue(mode, panel.isShown());
            for (int i = 0; i < page.cardView.container.getChildCount(); i++) {
                View row = page.cardView.container.getChildAt(i);
                // Each row must be selected exactly when its tag equals the tapped mode. For
                // example, after tapping JCARD only the row tagged "JCARD" is selected, and
                // MOBILE_CARD's row from the earlier tap is not.
                assertEquals(mode, mode.equals(row.getTag()), row.isSelected());
            }
            // The title bar holds the back button, the menu button, then the title.
            assertEquals(mode, "CREDIT_QUICKPAY".equals(mode), page.titleBar.getChildAt(1).isShown());
        }
    }

    @Test
    public void eachChannelTapOpensItsPanelAndOnlyQuickPayShowsTheMenu() throws Exception {
        host.start();
        // The sample order lists all twelve; MMPAY hides CALLCHARGE_WAP (next test).
        tapEach("MOBILE_CARD", "CREDIT_QUICKPAY", "JCARD", "MOBILE_QCOIN", "MOBILE_PAYPALM",
                "CREDIT_EXPRESS", "DEBIT_EXPRESS", "MOBILE_UNPAY", "WAP_ZFB", "MMPAY", "MOBILE_ZFB");
    }

    @Test
    public void callChargeWapOpensItsPanelWhenMmpayIsNotOffered() throws Exception {
        // Set before start() because startServer() hands the order map to the server when it is
        // built. With only these two codes, MMPAY is absent and the CALLCHARGE_WAP row is listed.
        host.order.put("support_bank", "MOBILE_ZFB,CALLCHARGE_WAP");
        host.start();
        tapEach("CALLCHARGE_WAP");
    }

    /** A touch in the overlay's bottom left corner, outside the view it shows. */
    private void touchCorner() throws Exception {
        View overlay = host.control().pageHost.overlayLayout;
        int[] at = new int[2];
        overlay.getLocationInWindow(at);
        // One pixel in from the left and one above the bottom, so the point lies inside the
        // overlay but away from the view it centres. For example, an overlay at (0, 100) with
        // height 800 is touched at (1, 899).
        host.touch(at[0] + 1, at[1] + overlay.getHeight() - 1);
    }

    /** The window position of the view's centre. */
    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Integer division, so a width of 101 gives an offset of 50.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    @Test
    public void outsideTouchClosesMenuAndNoteButNotAModalDialog() throws Exception {
        host.start();
        PayMainPage page = host.control().payController;
        // Quick pay must be the chosen channel first, because only then is the menu button shown
        // and clickable.
        host.click(page.cardView.listView, (String) PayModeMap.getPayModes().get("CREDIT_QUICKPAY"));
        page.titleBar.getChildAt(1).performClick();
        // Runs the main looper so the menu that the click posts is in the window before find()
        // looks for it.
        host.idle();
        String myBank = ResourceUtil.getString(StringKey.menu_mybank);
        assertNotNull(host.texts().toString(), host.find(myBank));
        int[] panel = centre(page.bankView.root);
        // The panel centre lies outside the menu, so this touch must close it.
        host.touch(panel[0], panel[1]);
        assertNull(host.find(myBank));

        host.click(page.cardView.listView, (String) PayModeMap.getPayModes().get("MOBILE_CARD"));
        // Tapping the card note link inside the module area opens the note in the overlay.
        host.click(page.bankView.root, ResourceUtil.getString(StringKey.note_card));
        String note = ResourceUtil.getString(StringKey.note_content_card);
        int[] inside = centre(host.find(note));
        // A touch on the note's own text must leave it open; only the corner touch below closes
        // it.
        host.touch(inside[0], inside[1]);
        assertNotNull(host.find(note));
        touchCorner();
        assertNull(host.find(note));

        // Back goes through onKeyDown and shows the exit dialog. Unlike the note, that dialog must
        // survive the same corner touch.
        host.back();
        String exit = ResourceUtil.getString(StringKey.dialog_exit);
        assertNotNull(host.find(exit));
        touchCorner();
        assertNotNull(host.find(exit));
    }
}
