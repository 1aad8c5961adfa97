/*
 * Wires the example host to PaymentServerStub. startServer() builds the server from the order map
 * and publishes its URL through the outsdk.server system property. launch() starts HostActivity
 * with fixed extras, and start() runs both, then waits for the loading text to disappear. Lookups
 * walk the decor view tree and collect only shown TextViews, so hidden views never match. click,
 * touch and back run the main looper afterwards, so posted work lands before assertions.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentero.example.HostActivity;
import com.zentero.stub.PaymentServerStub;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the example host against the payment stand-in: start() serves the order (edit order
 * first), starts HostActivity with the sample extras and waits for the order reply; the rest
 * finds, taps and reads the views of the activity's window. Call close() after each test.
 */
public final class HostHarness {
    /**
     * The same token and key go to the server and into the activity's extras, so both sides agree.
     */
    public static final String TOKEN = "T20240001";
    /** 32 characters: the first 16 are the AES key, the last 16 the IV. */
    public static final String SECKEY = "0123456789abcdefFEDCBA9876543210";

    /**
     * Tests edit this map before start(), because startServer() hands it to the server.
     */
    public final Map<String, Object> order = sampleOrder();
    public PaymentServerStub server;
    public ActivityController<HostActivity> controller;
    public HostActivity activity;

    /** An order with every channel and two saved cards. */
    public static Map<String, Object> sampleOrder() {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("product_name", "游戏币100个");
        order.put("rec_amount", "10.00");
        order.put("bus_amount", "10.00");
        order.put("mer_display_name", "示例商户");
        // Twelve comma-separated channel codes. The channel tests replace this list to drop MMPAY.
        order.put("support_bank", "MOBILE_ZFB,WAP_ZFB,MOBILE_CARD,JCARD,CREDIT_QUICKPAY,MMPAY,"
                + "CALLCHARGE_WAP,MOBILE_QCOIN,MOBILE_PAYPALM,CREDIT_EXPRESS,DEBIT_EXPRESS,MOBILE_UNPAY");
        order.put("logName", "player01");
        order.put("bindphone", "13800000000");
        order.put("balance", "50");
        order.put("haspaypwd", "Y");
        // Tests override avoid_smscode_amt per case. init_smscode_amt is the 100 that the ticked
        // limit line sends.
        order.put("avoid_smscode_amt", "0");
        order.put("init_smscode_amt", "100");
        List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
        // Insertion order decides the list order, so B1 is the saved card at index 0.
        cards.add(card("B1", "1234", "招商银行"));
        cards.add(card("B2", "5678", "工商银行"));
        order.put("bindcards", cards);
        return order;
    }

    private static Map<String, String> card(String bindId, String lastNo, String bankType) {
        Map<String, String> card = new LinkedHashMap<String, String>();
        card.put("bindid", bindId);
        card.put("cardlastno", lastNo);
        card.put("banktype", bankType);
        // Both cards use the same phone as the order's bindphone, which is why the code dialogs
        // name 13800000000.
        card.put("cardphone", "13800000000");
        return card;
    }

    /** Starts the stand-in with order and points the plug-in at it. */
    public PaymentServerStub startServer() throws Exception {
        server = new PaymentServerStub(TOKEN, SECKEY, order);
        server.start();
        // Cleared again in close().
        System.setProperty("outsdk.server", server.baseUrl());
        return server;
    }

    /** Starts the host activity with the sample extras (it is created, resumed and visible). */
    public HostActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("basefolder", "/sdcard/outsdk");
        intent.putExtra("basefolder_download", "/sdcard/outsdk/download");
        intent.putExtra("basefolder_load", "/sdcard/outsdk/load");
        intent.putExtra("insdk_version", "1.0");
        intent.putExtra("outsdk_version", "2.0");
        intent.putExtra("token", TOKEN);
        intent.putExtra("seckey", SECKEY);
        // setup() takes the activity through create, start, resume and visible, so its window can
        // be searched right away.
        controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** startServer, launch, and wait until the order reply has taken the loading view away. */
    public HostActivity start() throws Exception {
        startServer();
        launch();
        // The loading text leaves once the order reply has been handled on the main looper.
        waitUntil(() -> find(ResourceUtil.getString(StringKey.dialog_loading)) == null);
        return activity;
    }

    /** The control the plug-in registered with the host activity. */
    public PayVerticalControl control() throws Exception {
        // Reads the private "control" field by reflection. It throws if HostActivity has no such
        // field.
        Field field = HostActivity.class.getDeclaredField("control");
        field.setAccessible(true);
        return (PayVerticalControl) field.get(activity);
    }

    public void idle() {
        // Runs the tasks queued on Robolectric's paused main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (replies of request threads arrive there); 10 s at most. */
    public void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline. Each pass idles first, so the condition sees replies posted since
        // the last pass. The 20 ms sleep gives request threads time to post.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The failure lists the shown texts, so a timeout shows what the screen held
                // instead.
                throw new AssertionError("condition not met in 10 s; screen shows " + texts());
            }
            Thread.sleep(20);
        }
    }

    /** The first shown TextView (or button) with exactly this text, or null. */
    public TextView find(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The same, under root only (e.g. the control's pageHost.overlayLayout). */
    public TextView find(View root, String text) {
        // A depth-first walk in view order, so with duplicate texts the earliest view wins. The
        // match is exact, with no trimming.
        for (TextView view : shownTextViews(root, new ArrayList<TextView>())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The shown EditText with this hint. */
    public EditText field(String hint) {
        for (TextView view : shownTextViews(activity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            // Views without a hint are skipped. Only EditTexts match, even if a TextView carries
            // the same hint.
            if (view instanceof EditText && view.getHint() != null && hint.equals(view.getHint().toString())) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no field '" + hint + "' on " + texts());
    }

    /** Taps the shown view with this text (or its clickable parent) and runs the main looper. */
    public void click(String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no '" + text + "' on " + texts(), view);
        // Climbs until a view has a click listener. If none has one, it stops at the top view, and
        // performClick then does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** A finger put down and lifted at (x, y) of the window, then the main looper runs. */
    public void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        // Both events share the down time now, and the up event comes 50 ms later. Going through
        // the decor view applies normal hit testing, so touches outside a view reach the overlay's
        // own handling.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A touch at the middle of view, through the window. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Float centre, unlike the integer centre that the channel tests compute.
        touch(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Presses back through the host activity's onKeyDown; returns whether it was handled. */
    public boolean back() {
        // Calls onKeyDown directly with no key-up event, so only handling on key down is
        // exercised.
        boolean handled = activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        return handled;
    }

    /** The texts of the shown TextViews, in the window's view order. */
    public List<String> texts() {
        return texts(activity.getWindow().getDecorView());
    }

    public List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : shownTextViews(root, new ArrayList<TextView>())) {
            // Views with empty text are left out.
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<TextView> shownTextViews(View view, List<TextView> found) {
        // isShown() is false if this view or any ancestor is hidden, so a hidden branch is skipped
        // whole.
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                shownTextViews(group.getChildAt(i), found);
            }
        }
        return found;
    }

    /** Destroys the activity if it is still alive and stops the stand-in. */
    public void close() {
        // The null check covers tests that never launched. isDestroyed() avoids driving an
        // activity that already finished through destroy again.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        // Cleared even if no server was started, so no test inherits another's URL.
        System.clearProperty("outsdk.server");
    }
}
