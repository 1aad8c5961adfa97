/*
 * Once a location fix arrives, starts the prepared bound-card pay request with a null first
 * argument, the merchant config value, the device info and the location.
 */
package com.zentero.outsdk;

import android.location.Location;

final class BindLocationPayCallback
	implements LocationListener
{
	final CreditPayPage page;
	final CreditPayRequest request;

	BindLocationPayCallback(CreditPayPage page, CreditPayRequest request)
	{
		this.page = page;
		this.request = request;
	}

	@Override
	public final void onLocation(Location location, DeviceInfo deviceInfo)
	{
		this.request.sendPayWithSmsCode(null, this.page.merchantConfig.value, deviceInfo, location).start();
	}
}
