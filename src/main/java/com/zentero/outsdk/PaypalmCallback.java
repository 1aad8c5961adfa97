/*
 * Receives the result of the MOBILE_PAYPALM request that PaypalmClickListener starts. It reaches
 * the dialog through that listener's PaypalmPayView. Types 2, 3, 5 and 4 each show their own
 * network string, while -1 and unknown types show nothing.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * Shows network errors or passes a type-1 reply to handleOrderResponse as MOBILE_PAYPALM.
 */
final class PaypalmCallback implements HttpLoaderCallback {
	final PaypalmClickListener parent;

	PaypalmCallback(PaypalmClickListener paypalmClickListener) {
		this.parent = paypalmClickListener;
	}

	public final void callback(int type, JSONObject jobj) {
		// Runs first, so the loading overlay from showLoading is cleared for any reply type.
		this.parent.parent.dialog.dismissOverlay();
		if (type == 2) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_io));
		} else if (type == 3) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_timeout));
		} else if (type == 5) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_ex));
		} else if (type == 4) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_nullpointer));
		} else if (type != -1) {
			if (type == 1) {
				this.parent.parent.dialog
						.handleOrderResponse(jobj, "MOBILE_PAYPALM");
			}
		}
		// Re-enables the button that onClick disabled, so another attempt can be made.
		this.parent.button.setEnabled(true);
	}
}
