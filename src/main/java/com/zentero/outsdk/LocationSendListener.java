package com.zentero.outsdk;

import android.location.Location;

/**
 * Sends the location task with a device id chosen by SIM mode.
 */
final class LocationSendListener implements LocationListener {
	final MainPage parent;

	LocationSendListener(MainPage mainPage) {
		this.parent = mainPage;
	}

	@Override
	public final void onLocation(Location location, DeviceInfo deviceInfo) {
		String mTransferDevId;
		// On dual-SIM devices the id comes from the selected SIM slot rather than deviceInfo.
		// DeviceHelper must be initialised before getSimIdentity.
		if (this.parent.hasTwoCards) {
			DeviceHelper.init(this.parent.activity);
			mTransferDevId = DeviceHelper.getSimIdentity(this.parent.selectedSim);
		} else {
			mTransferDevId = deviceInfo.getImsi();
		}
		this.parent.popup.sendMmPay(deviceInfo, this.parent.orderInfo.name,
				this.parent.orderInfo.value, mTransferDevId).start();
	}
}
