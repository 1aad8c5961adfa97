/*
 * Bitmap drawable that counts its users and recycles its bitmap once no user or cache holds it.
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zentero.framework.LogUtil;

public class CountingBitmapDrawable extends BitmapDrawable
{
	private boolean cached;
	private int cacheCount;
	private int refCount;
	
	private synchronized void recycleIfUnused()
	{
		// All four must hold: no users left, no cache holds left, the cached flag set, and a
		// bitmap not yet recycled, so repeated calls never recycle twice.
		if ((this.refCount <= 0) && (this.cacheCount <= 0) && (this.cached)
				&& (isBitmapValid()))
		{
			LogUtil.d("CountingBitmapDrawable",
					"No longer being used or cached so recycling. " + this);
			Bitmap bitmap = getBitmap();
			bitmap.recycle();
		}
	}
	
	private synchronized boolean isBitmapValid()
	{
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}
	
	public final void updateRefCount(boolean isUsing)
	{
		synchronized (this)
		{
			if (isUsing)
				this.refCount++;
			else {
				this.refCount--;
			}
		}
		// Runs after the counter lock is released; recycleIfUnused takes the same monitor itself,
		// so its check is atomic.
		recycleIfUnused();
	}
}
