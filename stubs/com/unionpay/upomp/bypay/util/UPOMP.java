package com.unionpay.upomp.bypay.util;

/**
 * Stand-in for the UnionPay plug-in's result holder (an outside SDK, not part of this project).
 * init() starts a new payment; getPayResult() answers the plug-in's XML reply, whose respCode is
 * not 0000 unless a test's own call to setPaid(true) has marked the current payment paid.
 */
public final class UPOMP {
    private static boolean paid;

    private UPOMP() {
    }

    /** Test hook: marks the current payment as paid or not. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void init() {
        paid = false;
    }

    public static String getPayResult() {
        String code = paid ? "0000" : "9999";
        String desc = paid ? "success" : "not paid";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\">"
                + "<respCode>" + code + "</respCode><respDesc>" + desc + "</respDesc></upomp>";
    }
}
