package com.zentero.outsdk;

import android.location.Location;

final class LocationReadyCallback
  implements LocationListener
{
  final UnbindPayListener owner;
  final CreditPayRequest task;
  
  LocationReadyCallback(UnbindPayListener paramUnbindPayListener, CreditPayRequest paramCreditPayRequest)
  {
    this.owner = paramUnbindPayListener;
    this.task = paramCreditPayRequest;
  }
  
  @Override
  public final void onLocation(Location location, DeviceInfo paramDeviceInfo)
  {
    this.task.sendPayRetry(this.owner.page.smsDialog.getCode(), this.owner.page.session.value, paramDeviceInfo, location).start();
  }
}
