/*
 * Builds, on the first call, a static map from pay-mode codes to display strings, and returns that
 * same map on every later call.
 */
package com.zentero.outsdk;

import java.util.LinkedHashMap;

public final class PayModeMap
{
  private static LinkedHashMap payModes;
  
  /**
   * The strings are resolved once, on the first call. The LinkedHashMap keeps the insertion order
   * below, so callers that iterate it see the modes in that order. Every caller gets the one
   * shared instance, so a change made through the returned map is seen by all.
   */
  public static LinkedHashMap getPayModes()
  {
    if (payModes == null)
    {
      payModes = new LinkedHashMap();
      payModes.put("MOBILE_ZFB", ResourceUtil.getString(StringKey.paymode_zfb));
      payModes.put("MOBILE_CARD", ResourceUtil.getString(StringKey.paymode_card));
      payModes.put("JCARD", ResourceUtil.getString(StringKey.paymode_jcard));
      payModes.put("MOBILE_QCOIN", ResourceUtil.getString(StringKey.paymode_360coin));
      payModes.put("MOBILE_PAYPALM", ResourceUtil.getString(StringKey.paymode_palm));
      payModes.put("CREDIT_EXPRESS", ResourceUtil.getString(StringKey.paymode_palm_credit));
      payModes.put("DEBIT_EXPRESS", ResourceUtil.getString(StringKey.paymode_palm_debit));
      payModes.put("CREDIT_QUICKPAY", ResourceUtil.getString(StringKey.paymode_credit));
      payModes.put("MOBILE_UNPAY", ResourceUtil.getString(StringKey.paymode_unpay));
      payModes.put("WAP_ZFB", ResourceUtil.getString(StringKey.paymode_zfbwap));
      payModes.put("MMPAY", ResourceUtil.getString(StringKey.paymode_mmpay));
      payModes.put("CALLCHARGE_WAP", ResourceUtil.getString(StringKey.paymode_callcharge_wap));
    }
    return payModes;
  }
}
