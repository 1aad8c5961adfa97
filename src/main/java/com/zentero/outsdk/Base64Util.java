/*
 * Wraps android.util.Base64 with NO_WRAP so that encoded values carry no line breaks.
 */
package com.zentero.outsdk;

import android.util.Base64;

public final class Base64Util
{
  /** Base64 text on one line, as the server reads secure_url_paras and the password fields. */
  public static String encode(byte[] data)
  {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }
}
