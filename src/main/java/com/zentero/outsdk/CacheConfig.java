/*
 * Default cache settings: caching on, with a limit of 5242880 bytes (5 MiB), matching the byte
 * sizes that sizeOf reports.
 */
package com.zentero.outsdk;

public final class CacheConfig
{
  public int maxSize = 5242880;
  public boolean cacheEnabled = true;
}
