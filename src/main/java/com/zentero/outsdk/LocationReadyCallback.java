/*
 * When location and device info arrive, starts a pay retry built from the SMS dialog's code, the
 * session value and both results.
 */
package com.zentero.outsdk;

import android.location.Location;

final class LocationReadyCallback
  implements LocationListener
{
  final UnbindPayListener owner;
  final CreditPayRequest task;
  
  LocationReadyCallback(UnbindPayListener owner, CreditPayRequest task)
  {
    this.owner = owner;
    this.task = task;
  }
  
  @Override
  public final void onLocation(Location location, DeviceInfo deviceInfo)
  {
    this.task.sendPayRetry(this.owner.page.smsDialog.getCode(), this.owner.page.session.value, deviceInfo, location).start();
  }
}
