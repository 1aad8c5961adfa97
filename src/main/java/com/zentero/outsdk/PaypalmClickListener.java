/*
 * Starts a MOBILE_PAYPALM order request when its button is tapped, using the pay view's activity,
 * dialog and payInfo.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

public final class PaypalmClickListener implements View.OnClickListener {
	final PaypalmPayView parent;
	final TextView button;

	public PaypalmClickListener(PaypalmPayView paypalmpayview, TextView textview) {
		this.parent = paypalmpayview;
		this.button = textview;
	}

	@Override
	public final void onClick(View view) {
		// Stays disabled until PaypalmCallback re-enables it, so taps during the request start
		// nothing.
		this.button.setEnabled(false);
		PaypalmRequest request = new PaypalmRequest(this.parent.activity,
				new PaypalmCallback(this));
		this.parent.dialog.showLoading();
		request.createTask("MOBILE_PAYPALM", this.parent.payInfo.name,
				this.parent.payInfo.value).start();
	}
}
