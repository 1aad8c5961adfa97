/*
 * Location listener chosen when SmsConfirmListener's needsLocation is false; on a location it
 * starts the avoid-amount pay request with a null first argument.
 */
package com.zentero.outsdk;

import android.location.Location;

final class FallbackSmsCallback implements LocationListener {
    final SmsConfirmListener parent;

    FallbackSmsCallback(final SmsConfirmListener p) {
        this.parent = p;
    }

    @Override
    public final void onLocation(Location location, DeviceInfo deviceInfo) {
        this.parent.request.sendPayWithAvoidAmount(null, this.parent.page.smsDialog.getCode(), this.parent.page.session.value, deviceInfo, location).start();
    }
}
