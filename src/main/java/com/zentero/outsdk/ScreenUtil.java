/*
 * Thin, stateless wrappers over the activity's display metrics and window settings; every call
 * reads the current values.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen size and the host window's setup.
 */
public final class ScreenUtil {

    /** The screen width in pixels in the current orientation. */
    public static int getWidth(Activity activity) {
        // widthPixels follows rotation, which is why QcoinMode compares width and height to find
        // the shorter side.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels in the current orientation. */
    public static int getHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Alias of getWidth with no logic of its own; getScreenHeight mirrors getHeight.
     */
    public static int getScreenWidth(Activity activity) {
        return getWidth(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return getHeight(activity);
    }

    /** Drops the host window's title bar; runs before the control sets its content view. */
    public static void setupWindow(Activity activity) {
        // Android throws if a window feature is requested after content has been added, which
        // makes this order required.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Keeps the keyboard closed at start and resizes the pay screen above it when it opens. */
    public static void setupDisplay(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
