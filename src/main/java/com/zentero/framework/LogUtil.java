/*
 * Thin static wrappers over android.util.Log, one per level, so plug-in code logs through a single
 * class. The overloads that take a Throwable pass it on, so Log prints its stack trace.
 */
package com.zentero.framework;

import android.util.Log;

/**
 * Logging for the plug-in: every call goes to android.util.Log with the same tag and message.
 */
public final class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
