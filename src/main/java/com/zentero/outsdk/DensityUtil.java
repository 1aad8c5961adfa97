/*
 * Stateless static helpers. dip2px is the one conversion that the dp, dpToPx and dipToPx aliases
 * all call, and generateId likewise forwards to View.generateViewId. The is* checks match the
 * whole string against a regular expression.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Pixel sizes, view ids, bitmaps and the format checks of the pay forms.
 */
public final class DensityUtil {

    /** Converts dp to pixels at the activity's screen density, rounded to the nearest pixel. */
    public static int dip2px(Activity activity, float dp) {
        // Example: 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.0, which casts to 23 px.
        // Because the cast truncates, adding the half rounds positive values to the nearest pixel.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Activity activity, float dp) {
        return dip2px(activity, dp);
    }

    public static int dpToPx(Activity activity, float dp) {
        return dip2px(activity, dp);
    }

    public static int dipToPx(Activity activity, float dp) {
        return dip2px(activity, dp);
    }

    /** A view id unused by any other generated id, for RelativeLayout rules. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return generateViewId();
    }

    /** Draws the drawable at its own size (at least 1x1) into a new bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, so each side is raised to at least 1,
        // because createBitmap rejects zero or negative sizes.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A bank card number: 13 to 19 digits. */
    public static boolean isCardNum(String text) {
        return text.matches("\\d{13,19}");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String text) {
        // matches must cover the whole string, so "12345678901" passes while a leading +86 or an
        // inner space fails; the shown callers trim first.
        return text.matches("1\\d{10}");
    }

    /** A card expiry as MMYY: month 01 to 12, then two digits of the year. */
    public static boolean isExpiry(String text) {
        // Example: "0127" passes, "1327" fails on the month, and "127" fails on its length.
        return text.matches("(0[1-9]|1[0-2])\\d{2}");
    }

    /** The three-digit code on the back of a card. */
    public static boolean isCvv(String text) {
        return text.matches("\\d{3}");
    }
}
