package com.zentero.outsdk;

import android.location.Location;

/**
 * Once location and device info arrive, builds the avoid-amount pay request signed with the
 * merchant's key and starts it.
 */
final class LocationCallback implements LocationListener {
	final CreditPayPage page;
	final CreditPayRequest loader;
	final String key;

	LocationCallback(CreditPayPage page, CreditPayRequest loader, String key) {
		this.page = page;
		this.loader = loader;
		this.key = key;
	}

	@Override
	public final void onLocation(Location physical, DeviceInfo devinfo) {
		loader.sendPayWithAvoidAmount(key, null,
				page.merchantConfig.value, devinfo, physical).start();
	}
}
