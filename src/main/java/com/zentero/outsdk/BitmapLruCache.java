/*
 * LRU cache that weighs each entry by its bitmap's byte size, and lowers the reference count of
 * counting drawables when they leave the cache.
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache
{
  final BitmapCache owner;

  BitmapLruCache(BitmapCache cache, int maxSize)
  {
    super(maxSize);
    this.owner = cache;
  }

  protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue)
  {
    // Runs on eviction, replacement and explicit removal alike; other drawable types are dropped
    // with no bookkeeping.
    if (CountingBitmapDrawable.class.isInstance(oldValue))
      ((CountingBitmapDrawable)oldValue).updateRefCount(false);
  }

  protected final int sizeOf(Object key, Object value)
  {
    Bitmap bitmap;
    if (BitmapDrawable.class.isInstance(value))
      bitmap = ((BitmapDrawable)value).getBitmap();
    else
      bitmap = DensityUtil.drawableToBitmap((Drawable)value);
    int size;
    // getByteCount exists only from API 12; older releases multiply row bytes by height, e.g. 100
    // rows of 400 bytes give 40000.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
      size = bitmap.getByteCount();
    else
      size = bitmap.getRowBytes() * bitmap.getHeight();
    // an entry never counts as zero bytes
    return size == 0 ? 1 : size;
  }
}
