/*
 * Encodes text as UTF-8 bytes, whatever the device's default charset is.
 */
package com.zentero.outsdk;

import java.nio.charset.StandardCharsets;

public final class StringConverter
{
  public static byte[] toBytes(String text)
  {
    return text.getBytes(StandardCharsets.UTF_8);
  }
}
