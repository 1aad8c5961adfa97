/*
 * Checks the shared helpers that the pay forms rely on: the DensityUtil format checks, that every
 * StringKey constant resolves to a non-empty text, and that ImageLoader builds state backgrounds
 * that leave unnamed states empty. It runs under Robolectric so that ImageLoader can load
 * drawables through a real Activity.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the shared utilities that the pay forms rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void formChecksAcceptOnlyTheirFormats() {
        // A phone number is 11 digits starting with 1; a leading 2 or only 10 digits fails.
        assertTrue(DensityUtil.isPhone("13800138000"));
        assertFalse(DensityUtil.isPhone("23800138000"));
        assertFalse(DensityUtil.isPhone("1380013800"));
        // Expiry is four digits whose first two form a month from 01 to 12, so 13 and 00 fail, and
        // so do three digits.
        assertTrue(DensityUtil.isExpiry("1225"));
        assertFalse(DensityUtil.isExpiry("1325"));
        assertFalse(DensityUtil.isExpiry("0025"));
        assertFalse(DensityUtil.isExpiry("125"));
        // A CVV is exactly three digits, so a letter or a fourth digit fails.
        assertTrue(DensityUtil.isCvv("123"));
        assertFalse(DensityUtil.isCvv("12a"));
        assertFalse(DensityUtil.isCvv("1234"));
        // A card number of 16 digits passes, 12 digits fail, and spaces are not stripped before
        // the check.
        assertTrue(DensityUtil.isCardNum("6225880112345678"));
        assertFalse(DensityUtil.isCardNum("622588011234"));
        assertFalse(DensityUtil.isCardNum("6225 8801 1234 5678"));
    }

    @Test
    public void everyKeyHasATextAndYuanIsOneCharacter() throws Exception {
        // Every public field of StringKey is read as a static String key; a field of another type
        // or a non-static one makes the test throw rather than fail.
        for (Field field : StringKey.class.getFields()) {
            String text = ResourceUtil.getString((String) field.get(null));
            // The field name is the failure message, so the key with no text is named.
            assertTrue(field.getName(), text != null && text.length() > 0);
        }
        // MobileCardPayRequest cuts exactly one character off the picked amount.
        assertEquals(1, ResourceUtil.getString(StringKey.tip_yuan).length());
    }

    @Test
    public void stateBackgroundShowsPressedAndCheckedAndLeavesEmptyStatesBlank() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader loader = ImageLoader.getInstance(activity);
        // A missing image gives null rather than throwing.
        assertNull(loader.getDrawable("no_such_image.png"));

        TextView button = new TextView(activity);
        // The empty first and last names leave those states without a drawable, so the
        // background's current drawable is null until the view is pressed.
        loader.setStateBackground(button, "", "btn_press.9.png", "");
        Drawable background = button.getBackground();
        assertNull(background.getCurrent());
        button.setPressed(true);
        assertNotNull(background.getCurrent());

        CheckBox box = new CheckBox(activity);
        loader.setStateBackground(box, "bg_small_cbox_normal.png", "bg_small_cbox_press.png", "bg_small_cbox_normal.png");
        box.setChecked(false);
        Drawable unchecked = box.getBackground().getCurrent();
        box.setChecked(true);
        // This compares references, so it holds whenever checking the box selects a different
        // drawable instance, even one loaded from the same file.
        assertTrue(unchecked != box.getBackground().getCurrent());
    }
}
