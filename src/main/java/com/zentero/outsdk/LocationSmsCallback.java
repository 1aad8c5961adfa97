/*
 * Location listener chosen when SmsConfirmListener's needsLocation is true; on a location it
 * starts the SMS-code pay request with the dialog's current code.
 */
package com.zentero.outsdk;

import android.location.Location;

final class LocationSmsCallback implements LocationListener {
    final SmsConfirmListener parent;

    LocationSmsCallback(final SmsConfirmListener p) {
        this.parent = p;
    }

    @Override
    public final void onLocation(Location location, DeviceInfo deviceInfo) {
        this.parent.request.sendPayWithSmsCode(this.parent.page.smsDialog.getCode(), this.parent.page.session.value, deviceInfo, location).start();
    }
}
