package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache
{
  final BitmapCache owner;

  BitmapLruCache(BitmapCache paramBitmapCache, int paramInt)
  {
    super(paramInt);
    this.owner = paramBitmapCache;
  }

  protected final void entryRemoved(boolean paramBoolean, Object paramObject1, Object paramObject2, Object paramObject3)
  {
    if (CountingBitmapDrawable.class.isInstance(paramObject2))
      ((CountingBitmapDrawable)paramObject2).updateRefCount(false);
  }

  protected final int sizeOf(Object paramObject1, Object paramObject2)
  {
    Bitmap localBitmap;
    if (BitmapDrawable.class.isInstance(paramObject2))
      localBitmap = ((BitmapDrawable)paramObject2).getBitmap();
    else
      localBitmap = DensityUtil.drawableToBitmap((Drawable)paramObject2);
    boolean bool;
    
    if (Build.VERSION.SDK_INT >= 12)
      bool = true;
    else
      bool = false;
    int i;
    if (bool)
      i = localBitmap.getByteCount();
    else
      i = localBitmap.getRowBytes() * localBitmap.getHeight();
    // an entry never counts as zero bytes
    return i == 0 ? 1 : i;
  }
}
