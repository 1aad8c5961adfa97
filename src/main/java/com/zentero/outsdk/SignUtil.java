/*
 * sign builds and hashes the string; verify recomputes it over the same map and compares, which
 * works because sign ignores the map's own "sign" entry.
 */
package com.zentero.outsdk;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request and reply parameters: the keys sorted, "sign" left out, "k=v" joined by "&", then
 * "&key=" + key, and the MD5 of that in lower-case hex.
 */
public final class SignUtil
{
  public static String sign(Map<String, String> params, String key)
  {
    // Copying into a TreeMap leaves the caller's map untouched and orders keys by String order,
    // e.g. {ts=1, bank_code=X} joins as "bank_code=X&ts=1".
    TreeMap<String, String> sorted = new TreeMap<String, String>(params);
    sorted.remove("sign");
    StringBuilder builder = new StringBuilder();
    Iterator<Map.Entry<String, String>> it = sorted.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry<String, String> entry = it.next();
      builder.append(entry.getKey()).append('=').append(entry.getValue());
      // No "&" after the last pair; the key suffix brings its own.
      if (it.hasNext())
        builder.append('&');
    }
    builder.append("&key=").append(key);
    return md5(builder.toString());
  }

  /** True when params holds a "sign" equal to the sign of the other params. */
  public static boolean verify(Map<String, String> params, String key)
  {
    String sign = params.get("sign");
    return sign != null && sign.equals(sign(params, key));
  }

  private static String md5(String text)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(StringConverter.toBytes(text));
      // %032x pads with zeros, since BigInteger drops leading zero bytes: a digest starting 0x0f
      // would otherwise print 31 characters.
      return String.format("%032x", new BigInteger(1, digest));
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
