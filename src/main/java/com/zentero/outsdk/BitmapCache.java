/*
 * Wraps an LRU cache of drawables, built only when the config enables caching; otherwise cache
 * stays null.
 */
package com.zentero.outsdk;

import android.support.v4.util.LruCache;

public final class BitmapCache
{
  public static BitmapCache instance;
  private CacheConfig config;
  public LruCache cache;

  public BitmapCache(CacheConfig config)
  {
    this.config = config;
    if (this.config.cacheEnabled)
      this.cache = new BitmapLruCache(this, this.config.maxSize);
  }

}
