/*
 * Handles a pick from the SIM list: stores the row as the sending slot and closes the overlay. It
 * then runs the same start-up as a single-SIM click.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class SimCardItemClickListener implements AdapterView.OnItemClickListener {
	final MsgPayClickListener listener;
	
	SimCardItemClickListener(MsgPayClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView obj, View view, int i, long l) {
		// The row index is the slot: the first row gives 0 and the second gives 1.
		listener.page.selectedSim = i;
		listener.page.config.dismissOverlay();
		final MainPage msgPay = listener.page;
		msgPay.payButton.setEnabled(false);
		if (msgPay.popup == null) {
			msgPay.popup = new MsgPayRequest(msgPay.activity,
					new MsgPayCallback(msgPay),
					new MsgPayRetryCallback(msgPay));
		}
		msgPay.config.showLoading();
		new DeviceInfo(msgPay.activity)
				.requestLocation(new LocationSendListener(msgPay));
		msgPay.payButton.setEnabled(true);
	}
}
