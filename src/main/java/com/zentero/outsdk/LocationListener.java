/*
 * The DeviceInfo comes back with the result, so callers can read its other values in the same
 * callback.
 */
package com.zentero.outsdk;

import android.location.Location;

/**
 * Receives the result of DeviceInfo.requestLocation. location is null when the lookup found
 * nothing, so the payment can go on without it.
 */
public interface LocationListener {
	public void onLocation(Location location, DeviceInfo deviceInfo);
}
