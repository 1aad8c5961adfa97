/*
 * Single no-argument completion notification for callers to implement.
 */
package com.zentero.outsdk;

public abstract interface Callback
{
  public abstract void onComplete();
}
