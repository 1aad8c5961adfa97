package com.unionpay.upomp.bypay.util;

/**
 * Stand-in for the UnionPay plug-in's settings (an outside SDK, not part of this project): keeps the
 * calling app's package name.
 */
public final class Utils {
    static String packageName;

    private Utils() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
