package com.zentero.outsdk;

import android.location.Location;

final class LocationPayCallback implements LocationListener {
	final CreditPayPage page;
	final CreditPayRequest request;

	LocationPayCallback(CreditPayPage page, CreditPayRequest request) {
		this.page = page;
		this.request = request;
	}

	@Override
	public final void onLocation(Location location,
			DeviceInfo deviceInfo) {
		// Sends the unbound-card payment only once location lookup has finished, signing with
		// merchantConfig.value.
		request.sendPayWithAvoidAmount(
				null, null, page.merchantConfig.value,
				deviceInfo, location).start();
	}
}
